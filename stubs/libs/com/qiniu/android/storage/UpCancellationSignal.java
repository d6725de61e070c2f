// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

/** Type of UploadOptions' cancellation argument (the app passes null). */
public interface UpCancellationSignal {
    boolean isCancelled();
}
