/*
 * Models a paged homework list response: a code and msg wrap a Data page, which holds the total
 * count, the page index and size, and the HomeWorkBean entries.
 */
package com.example.open_teach.main.bean

import androidx.annotation.Keep

data class HomeWorkListBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * count is a separate field from list, so it can differ from list.size when one page holds
     * only part of the results.
     */
    data class Data(
        val count: Int,
        val list: List<HomeWorkBean>,
        val pageIndex: Int,
        val pageSize: Int
    )

    @Keep
    data class HomeWorkBean(
        val assignId:Long,
        val classesId: Long,
        val classesName: String,
        val classesNo: String,
        val createTime: String,
        val createUser: Any,
        val deleteTime: Any,
        val deleteUser: Any,
        val id: Long,
        val isDelete: Int,
        val name: String,
        val receiveTime: String,
        val remark: Any,
        val requirement: Int,
        val schoolId: Any,
        val schoolName: Any,
        val sendTime: String,
        val status: Int,
        val teacherId: Int,
        val teacherName: String,
        val teachingEditionId: Any,
        val type: Int,
        val typeName: String,
        val updateTime: Any,
        val updateUser: Any,
        val version: String,
        val receiveTimeLong:Long,   //作业回收时间（时间戳）
        val finishNum:String,      //完成数量
        val countNum:String,        //总数量
    )
}
