/*
 * Maps a platform code to its label: 1 yields webName, 2 yields clientName, and every other value,
 * including 0, yields null, so display code must guard against null.
 */
package com.velsatra.duoooo.constants.loginfo;

public class PlatformType {
    public static final short webType = 1;
    public static final short clientType = 2;
    public static final String webName = "web";
    public static final String clientName = "客户端";

    public static String getPlatformName(short platformType) {
        if (platformType == webType) {
            return webName;
        } else if (platformType == clientType) {
            return clientName;
        } else {
            return null;
        }
    }
}
