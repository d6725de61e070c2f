// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told once when an upload ends. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
