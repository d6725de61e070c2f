/*
 * Holds one listening item's fields and builds a local file name from its id and the text after
 * the last slash of its audio path.
 */
package com.example.open_teach.bean

data class ListenItemInfo(
    val graderId: Int,
    val year: Int,
    val isDelete: Int,
    val updateUser: String?,
    val updateTime: String?,
    val version: String?,
    val graderName: String?,
    val audioPath: String?,
    val sorted: Int,
    val deleteTime: String?,
    val createTime: String?,
    val paperName: String?,
    val deleteUser: String?,
    val createUser: String?,
    val id: Int,
    val status: Int
) {

    // Local file name: the id followed by the last path segment of the audio URL
    fun getFileName(): String {
        // For id 7 and audioPath "x/y/a.mp3" this yields "7a.mp3"; a null, blank or slash-free
        // path yields just "7".
        return id.toString() + fileNameOf(audioPath ?: "")
    }

    private fun fileNameOf(url: String): String {
        return when {
            url.isBlank() -> ""
            url.contains("/") -> url.substring(url.lastIndexOf("/") + 1)
            else -> ""
        }
    }
}
