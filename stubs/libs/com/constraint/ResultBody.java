// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.constraint;

/** How an evaluation session ended: a code and a message. */
public class ResultBody {

    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
