/*
 * Describes a priced, discountable course item and derives a file name from its id plus the last
 * path segment of addr.
 */
package com.example.open_teach.bean

data class CourseBuyItemInfo(
        val id: Int,
        val name: String?,
        val addr: String?,
        val suiteId: Int,
        val price: Double,
        val discount: Double
) {
    val fileName: String get() {
        // For example, id 7 with addr "a/b.mp4" gives "7b.mp4", while a null addr or one with no
        // slash gives just "7".
        return id.toString() + getFileName(addr ?: "")
    }

    private fun getFileName(url: String): String {
        if (url.isBlank()) return ""
        val separatorIndex: Int = url.lastIndexOf("/")
        return if (separatorIndex == -1) {
            ""
        } else {
            url.substring(separatorIndex + 1)
        }
    }
}
