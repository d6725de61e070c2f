/*
 * Holds a paged student-list response: a status code and message wrap a Data page whose list
 * carries one StudentInfo per student.
 */
package com.example.open_teach.myclass.bean

data class StudentBean(
    val code: Int,
    val data: Data,
    val msg: String
) {

    /**
     * pageIndex and pageSize are typed Any, so callers must cast them before doing arithmetic.
     */
    data class Data(
        val count: Int,
        val list: List<StudentInfo>,
        val pageIndex: Any,
        val pageSize: Any
    )

    /**
     * Since isAdd is a constructor property, changing it also changes equals and hashCode, so
     * otherwise identical students with different isAdd values compare unequal.
     */
    data class StudentInfo(
        val type: String,
        val avatar: Any,
        val classesId: Long,
        val classesName: String,
        val gradeId: Long,
        val gradeName: Any,
        val id: Long,
        val isDisable: Any,
        val isImprove: Any,
        val parentId: Long,
        val parentName: Any,
        val parentTel: Any,
        val password: String,
        val realname: Any,
        val regionCityCode: Int,
        val regionCityName: String,
        val regionDistrictId: Long,
        val regionDistrictName: String,
        val regionProvinceCode: Int,
        val regionProvinceName: String,
        val schoolId: Long,
        val schoolName: Any,
        val sex: Any,
        val status: Any,
        val studentLd: Any,
        val studentNo: String,
        val teacherId: Long,
        val teacherName: Any,
        val teacherTel: Any,
        val telephone: String,
        val username: String,
        val verificationCode: Any,
        val version: Any,
        var isAdd: Int        //自定义字段，0代表未被选中，1代表已被选中
    )
}
