/*
 * Holds a message, a code string and a list of Dautm entries, all reassignable.
 */
package com.example.open_teach.bean

import com.example.open_teach.main.bean.Dautm

data class TeachBean(
    var msg: String,
    var code: String,
    var data: List<Dautm>
)
