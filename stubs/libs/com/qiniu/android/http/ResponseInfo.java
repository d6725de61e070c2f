// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.http;

/**
 * Outcome of an upload. The stand-in reaches no server, so there is no request id or proxy
 * (reqId and xvia are null).
 */
public final class ResponseInfo {

    public final int statusCode;
    public final String reqId;
    public final String xvia;
    public final String error;

    public ResponseInfo(int statusCode, String reqId, String xvia, String error) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.xvia = xvia;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", reqId=" + reqId + ", xvia=" + xvia
                + ", error=" + error + "}";
    }
}
