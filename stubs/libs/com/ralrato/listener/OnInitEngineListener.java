// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato.listener;

/** Told how engine initialisation went. */
public interface OnInitEngineListener {
    void onInitEngineSuccess();

    void onInitEngineFailed();

    void onStartInitEngine();
}
