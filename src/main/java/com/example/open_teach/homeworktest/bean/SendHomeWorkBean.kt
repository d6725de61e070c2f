/*
 * Holds an assignment id, isSave value, student id and a list of comment and score-slot entries;
 * only list has no default.
 */
package com.example.open_teach.homeworktest.bean

data class SendHomeWorkBean(
    var assignClassesId:Long = 0,
    var isSave:Int = 0,
    var list:MutableList<Comment>,
    var studentId:String = ""
){
    data class Comment(
        var comment:String = "",
        var scoreSlot:String = ""
    )
}
