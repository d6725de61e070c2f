/*
 * Reply that wraps a token, its expiry and a teacher record alongside a code and message.
 */
package com.example.open_teach.login.bean

data class RegistBean(
    var msg: String,
    val data: Data,
    var code: Int
) {
    data class Data(
        val expirationTime: Long,
        val teacherDTO: TeacherDTO,
        val token: String
    )

    /**
     * realname, status and username are typed Any, so callers must cast them.
     */
    data class TeacherDTO(
        val id: Int,
        val isImprove: Int,
        val realname: Any,
        val status: Any,
        val telephone: String,
        val username: Any
    )
}
