// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato.listener;

/** Told when a recording starts, while it runs, and when it ends with the result JSON text. */
public interface OnRecordListener {
    void onRecordStart();

    void onRecordEnd(String result);

    void onRecording(int time, int volume);
}
