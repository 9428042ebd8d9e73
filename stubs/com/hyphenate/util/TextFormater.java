// Stand-in for the Hyphenate chat SDK: text formatting helpers (see README).
package com.hyphenate.util;

import java.util.Locale;

public class TextFormater {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** A byte count as e.g. "512B", "1.50KB", "23.07MB". */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + UNITS[0] : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
