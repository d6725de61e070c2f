// Stand-in for VoiceWaveView (me.xfans.lib.voicewaveview, not served by any registry here):
// only the members this app calls.
package me.xfans.lib.voicewaveview;

public enum WaveMode {
    /** The body bars' heights travel sideways along the row while animating. */
    LEFT_RIGHT
}
