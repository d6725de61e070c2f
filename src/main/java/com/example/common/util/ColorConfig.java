/*
 * Each format takes the text through String.format's %s; String.format(mRedFormat, "a") wraps "a"
 * in the red font tag.
 */
package com.example.common.util;

/**
 * Html formats that colour a scored letter or word: red below 60, gray up to 85, green above.
 */
public class ColorConfig {
    public static final String mRedFormat = "<font color='#F44336'>%s</font>";
    public static final String mGrayFormat = "<font color='#333333'>%s</font>";
    public static final String mGreenFormat = "<font color='#4CAF50'>%s</font>";
}
