/*
 * Maps a numeric OS code to its display label: androidType 1 and iosType 2 get a name, and any
 * other short returns null, so callers must handle null.
 */
package com.velsatra.duoooo.constants.loginfo;

public class OsType {
    public static final short androidType = 1;
    public static final short iosType = 2;
    public static final String androidName = "安卓";
    public static final String iosName = "IOS";

    public static String getOsName(short osType) {
        if (osType == androidType) {
            return androidName;
        } else if (osType == iosType) {
            return iosName;
        } else {
            return null;
        }
    }
}
