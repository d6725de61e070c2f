// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

import java.util.Map;

/** Per-upload options. Only the progress handler is used by the stand-in. */
public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
