/*
 * Divides by 1024 until the value is below 1024 or the unit is GB, then prints two decimals with a
 * dot: 1536 gives "1.50 KB", and larger sizes stay in GB.
 */
package com.example.common.util;

import java.util.Locale;

public class Tools {
    /**
     * A byte count in B, KB, MB or GB.
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
