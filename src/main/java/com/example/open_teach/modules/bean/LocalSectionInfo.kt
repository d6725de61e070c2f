package com.example.open_teach.modules.bean

import java.io.Serializable

/**
 用于记录本地记录上次选定的章节信息
 */
class LocalSectionInfo (
    val unitId:String,
    val type:Int,     //1:内容生成 2：在线课程
    val listId:ArrayList<String>    //reeNo的集合
    ):Serializable
