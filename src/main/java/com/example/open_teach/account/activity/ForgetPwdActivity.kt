/*
 * Declares an empty ForgetPwdActivity class with no base type or members.
 */
package com.example.open_teach.account.activity

class ForgetPwdActivity {
}
