// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by any registry here):
// only the members this app calls.
package com.kongzue.dialog.util;

/** Global dialog look; the app only sets STYLE_IOS, which the stand-in dialogs do not vary on. */
public class DialogSettings {
    public static STYLE style;

    public enum STYLE {
        STYLE_IOS
    }
}
