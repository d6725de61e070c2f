/*
 * Holds the project version string as a compile-time constant.
 */
package com.ralrato;

/***
 * 工程版本
 */
public final class Build {
    public static final String VERSION = "1.0.20";
}
