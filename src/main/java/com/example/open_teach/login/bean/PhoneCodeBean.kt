/*
 * Mutable reply whose code is a String, unlike LogOutBean's Int code.
 */
package com.example.open_teach.login.bean

data class PhoneCodeBean(var msg: String, var result: String, var code: String)
