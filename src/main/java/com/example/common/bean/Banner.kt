/*
 * Mutable banner record with image, status and time fields.
 */
package com.example.common.bean

class Banner {
    var id = 0
    var typeCode = 0
    /**
     * Reading any lateinit field before assignment throws.
     */
    lateinit var imgName: String
    lateinit var imgPath: String
    var status = 0
    lateinit var opTime: String
    lateinit var submitTime: String
    lateinit var edTime: String
}
