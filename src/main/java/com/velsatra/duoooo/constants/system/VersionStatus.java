/*
 * Defines three version status codes, 0 to 2, and their labels. getLabel pairs each code with its
 * label through the switch.
 */
package com.velsatra.duoooo.constants.system;

public class VersionStatus {

    /**
     *版本适用状态
     */
    public static final short versionStatusZero = 0;
    public static final short versionStatusOne = 1;
    public static final short versionStatusTwo = 2;
    public static final String latestLabel = "最新";
    public static final String outdatedLabel = "过时";
    public static final String deprecatedLabel = "废弃";

    /**
     * 0 gives latestLabel, 1 gives outdatedLabel and 2 gives deprecatedLabel. Values outside 0 to
     * 2 return null rather than any default label.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case versionStatusZero:
                label = latestLabel;
                break;
            case versionStatusOne:
                label = outdatedLabel;
                break;
            case versionStatusTwo:
                label = deprecatedLabel;
                break;

        }
        return label;
    }
}
