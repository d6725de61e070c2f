// Stand-in for StarrySky (com.lzx.starrysky, not served by any registry here):
// only the members this app calls.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
