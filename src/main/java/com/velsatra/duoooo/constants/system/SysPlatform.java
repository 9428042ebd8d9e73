/*
 * Defines the web, Android and iOS platform codes, 1 to 3, with display labels, and getLabel maps
 * a stored code back to its label.
 */
package com.velsatra.duoooo.constants.system;

public class SysPlatform {

    /**
     *平台
     */
    public static final short webPlatformCode = 1;
    public static final short androidPlatformCode = 2;
    public static final short iosPlatformCode = 3;
    public static final String webLabel = "web";
    public static final String androidLabel = "Android";
    public static final String iosLabel = "IOS";

    /**
     * 1 gives webLabel, 2 gives androidLabel and 3 gives iosLabel. Code 0 or anything above 3
     * matches no case and returns null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case webPlatformCode:
                label = webLabel;
                break;
            case androidPlatformCode:
                label = androidLabel;
                break;
            case iosPlatformCode:
                label = iosLabel;
                break;

        }
        return label;
    }
}
