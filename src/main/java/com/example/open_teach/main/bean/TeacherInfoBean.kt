/*
 * Immutable holder for a teacher profile reply, where an Int code and a msg string wrap one nested
 * Data record of identity, school, region and contact fields.
 */
package com.example.open_teach.main.bean

data class TeacherInfoBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Only auditMessage may be null; every other field must be supplied to build a Data instance,
     * and data-class equality compares all of them.
     */
    data class Data(
        val avatar: String,
        val engine: Int,
        val id: Int,
        val isImprove: Int,
        val pid: String,
        val realname: String,
        val regionCityCode: Int,
        val regionCityName: String,
        val regionDistrictId: Int,
        val regionDistrictName: String,
        val regionProvinceCode: Int,
        val regionProvinceName: String,
        val schoolId: Int,
        val schoolName: String,
        val sex: Int,
        val status: Int,
        val telephone: String,
        val username: String,
        val manageClassName: String,
        val auditMessage: String?
    )
}
