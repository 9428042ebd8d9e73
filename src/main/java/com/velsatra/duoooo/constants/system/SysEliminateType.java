/*
 * Defines three elimination-method codes, 0 to 2, and three labels. getLabel pairs each code with
 * its label by position in the switch, not by matching names.
 */
package com.velsatra.duoooo.constants.system;

public class SysEliminateType {

    /**
     *淘汰方式
     */
    public static final short eliminateCodeZero = 0;
    public static final short eliminateCodeOne = 1;
    public static final short eliminateCodeTwo = 2;
    public static final String integrationLabel = "功能集成";
    public static final String redundancyLabel = "功能冗余";
    public static final String upgradeLabel = "功能升级";

    /**
     * 0 gives integrationLabel, 1 gives redundancyLabel and 2 gives upgradeLabel. Renumbering a
     * code changes which label it gets, and any value outside 0 to 2 returns null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case eliminateCodeZero:
                label = integrationLabel;
                break;
            case eliminateCodeOne:
                label = redundancyLabel;
                break;
            case eliminateCodeTwo:
                label = upgradeLabel;
                break;

        }
        return label;
    }
}
