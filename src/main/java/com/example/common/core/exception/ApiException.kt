/*
 * Exception that carries a code and a display message. The two-argument constructor leaves the
 * base message null, and the three-argument one passes message to Exception.
 */
package com.example.common.core.exception

class ApiException : Exception {
    var code: String?

    //在不方便显示内部消息时，需要另外的显示消息
    var displayMessage: String?

    constructor(code: String, displayMessage: String?) {
        this.code = code
        this.displayMessage = displayMessage
    }

    constructor(code: String, message: String, displayMessage: String) : super(message) {
        this.code = code
        this.displayMessage = displayMessage
    }
}
