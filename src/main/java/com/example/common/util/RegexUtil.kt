/*
 * Validates phone numbers, passwords, email addresses, identity card numbers and bank card
 * numbers. All but the bank card use a whole-string regex match; the bank card is checked by
 * recomputing its Luhn check digit.
 */
package com.example.common.util

import java.util.regex.Matcher
import java.util.regex.Pattern

object RegexUtil {
    //手机号码正则表达式
    fun checkPhoneNumber(number: String): Boolean {
        // Exactly 11 digits: 1, then 3 to 9, then nine more, e.g. 13812345678.
        val p: Pattern =
            Pattern.compile("^1[3456789][0-9]{9}$")
        val m: Matcher = p.matcher(number)
        return m.matches()
    }

    //密码校验
    fun isPassword(password: String?): Boolean {
        // 6 to 16 letters or digits, not starting with a digit and not all letters: abc123 passes,
        // while 1abc23 and abcdef fail.
        val regex = "^(?![0-9])(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"
        val pattern: Pattern = Pattern.compile(regex)
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }
    /**
     * 判断邮箱格式
     */
    fun checkEmail(number: String): Boolean {
        val p: Pattern = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
        val m: Matcher = p.matcher(number)
        return m.matches()
    }
    /**
     * 判断身份证号
     */
    fun checkIDCard(number: String): Boolean {
        // Accepts a 15-digit form or an 18-digit form, and the latter may end in X or x; the month
        // must be 00 to 12 and the day 00 to 31.
        val p: Pattern = Pattern.compile("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$")
        val m: Matcher = p.matcher(number)
        return m.matches()
    }

    /**
     * 判断银行卡号
     */

    fun checkBankCard(cardId: String): Boolean {
        if (cardId.isEmpty()) return false
        val bit: Char = getBankCardCheckCode(cardId.substring(0, cardId.length - 1))
        if (bit == 'N') return false
        return cardId[cardId.length - 1] == bit
    }

    /**
     * 取银行卡校验码
     */
    private fun getBankCardCheckCode(nonCheckCodeCardId: String?): Char {
        return if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim { it <= ' ' }.length == 0
            || !nonCheckCodeCardId.matches("\\d+".toRegex())
        ) {
//如果传的不是数据返回N
            'N'
        } else {
            val chs = nonCheckCodeCardId.trim { it <= ' ' }.toCharArray()
            var luhmSum = 0
            // From the rightmost body digit, every other digit starting there is doubled and its
            // digits summed; body 1 sums to 2, so the check digit is 8 and card 18 passes.
            var i = chs.size - 1
            var j = 0
            while (i >= 0) {
                var k = chs[i] - '0'
                if (j % 2 == 0) {
                    k *= 2
                    k = k / 10 + k % 10
                }
                luhmSum += k
                --i
                ++j
            }
            if (luhmSum % 10 == 0) '0' else (10 - luhmSum % 10 + '0'.toInt()).toChar()
        }
    }

}
