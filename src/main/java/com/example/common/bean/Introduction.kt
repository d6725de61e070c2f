/*
 * Persists an introduction record through LitePal, holding only an id.
 */
package com.example.common.bean

import org.litepal.crud.LitePalSupport

class Introduction : LitePalSupport() { // 简介
    val id: Int = 0
}
