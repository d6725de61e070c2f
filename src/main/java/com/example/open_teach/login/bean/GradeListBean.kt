/*
 * Models a grade list reply whose data holds Data rows, while Dautm groups a grade's GradeClass
 * entries, each carrying its own selected flag.
 */
package com.example.open_teach.login.bean

import com.google.gson.annotations.SerializedName

data class GradeListBean(var msg:String,var code:Int, val data: MutableList<Data>){
    data class Data(var id:Int, var name:String, var selected:Boolean = false,var topicsNum: String = "",val isUsed: String = "")
    data class Dautm(var selected:Boolean = false,
                     @SerializedName(value = "gradeName", alternate = ["name"]) var gradeName:String,
                     var gradeClassList:MutableList<GradeClass>,
                     var gradeId:String,//年级id
                     var schoolId:String,
                     var teachingEditionId:String)
    data class GradeClass(var selected:Boolean = false,var gradeClassesId:String,var gradeClassesName:String,var schoolId:String)
}
