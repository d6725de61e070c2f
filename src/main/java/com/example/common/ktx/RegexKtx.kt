/*
 * Strips every character except ASCII letters and digits from a nullable string.
 */
package com.example.common.ktx

/**
 * 将特殊符号过滤只剩字母和数字
 */
inline fun String?.formatToNumAndLetter(): String {
  // Null or blank input gives "". For example, "a-b c!" gives "abc".
  return if (!this.isNullOrBlank())this.replace(Regex("[^A-Za-z0-9]"),"") else ""
}
