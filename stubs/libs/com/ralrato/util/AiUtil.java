// Stand-in for the SkEgn (ShengTong) speech SDK, repackaged as com.ralrato (vendor SDK, not served): only the members this app calls.
package com.ralrato.util;

import android.content.Context;

import java.io.File;

public class AiUtil {

    private AiUtil() {
    }

    /** The app's files dir. */
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }
}
