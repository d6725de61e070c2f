// Stand-in for StarrySky (com.lzx.starrysky, not served by any registry here):
// only the members this app calls.
package com.lzx.starrysky.manager;

/** A player state change: ERROR, or IDEA (idle) after the track ended or was stopped. */
public class PlaybackStage {
    public static final String ERROR = "ERROR";
    public static final String IDEA = "IDEA";

    private final String stage;
    private final boolean isStop;

    public PlaybackStage(String stage, boolean isStop) {
        this.stage = stage;
        this.isStop = isStop;
    }

    public String getStage() {
        return stage;
    }

    /** True when IDEA came from stopMusic() rather than the end of the track. */
    public boolean isStop() {
        return isStop;
    }
}
