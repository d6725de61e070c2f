/*
 * LitePal-persisted comment text linked to a News record.
 */
package com.example.common.bean

import org.litepal.crud.LitePalSupport

class Comment : LitePalSupport() {

    var id = 0
        /**
         * Outside code can read id but not set it.
         */
        private set
    lateinit var commentDesc: String
    lateinit var news: News
}
