// Stand-in for the QiNiu Android upload SDK (its served 7.x lacks Configuration.Builder.concurrentTaskCount): only the members this app calls.
package com.qiniu.android.storage;

/** Told how far an upload is, percent in 0.0..1.0. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
