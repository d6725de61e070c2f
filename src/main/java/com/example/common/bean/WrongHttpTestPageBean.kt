/*
 * Holds a response's message text, numeric code and question list payload.
 */
package com.example.common.bean

data class WrongHttpTestPageBean(var msg: String="",
                                 var code: Int=0,
                                 var data: QuestionListBean
){
}
