/*
 * Persists a news record through LitePal, linked to an introduction and comments.
 */
package com.example.common.bean

import org.litepal.crud.LitePalSupport

class News : LitePalSupport() {
    val id: Int = 0
    /**
     * Reading any lateinit field before assignment throws.
     */
    lateinit var title: String
    lateinit var content: String
    lateinit var introduction: Introduction
    lateinit var comments: List<Comment>
    var commentCount: Int = 0
}
