// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.tt;

import android.util.Log;

/** The native engine's log call; here it writes to android.util.Log. */
public class SSound {

    private SSound() {
    }

    public static void ssound_log(long engine, String msg) {
        Log.i("SSound", msg);
    }
}
