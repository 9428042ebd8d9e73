/*
 * Defines nine version-type codes, numbered 1 to 9 without gaps, and nine labels that split
 * versions by role and client platform, plus operations, interface and other. getLabel is the only
 * place that ties each code to its label: the pairing follows the switch order, not the field
 * names. Adding a type needs a new code constant, a new label and a new case in the switch.
 */
package com.velsatra.duoooo.constants.system;

public class VersionType {

    /**
     *版本类型
     */
    public static final short versionTypeOne = 1;
    public static final short versionTypeTwo = 2;
    public static final short versionTypeThree = 3;
    public static final short versionTypeFour = 4;
    public static final short versionTypeFive = 5;
    public static final short versionTypeSix = 6;
    public static final short versionTypeSeven = 7;
    public static final short versionTypeEight = 8;
    public static final short versionTypeNine = 9;
    public static final String opsLabel = "运维";
    public static final String teacherWebLabel = "老师web";
    public static final String parentWebLabel = "家长web";
    public static final String teacherIosLabel = "老师IOS";
    public static final String teacherAndroidLabel = "老师Android";
    public static final String parentIosLabel = "家长IOS";
    public static final String parentAndroidLabel = "家长Android";
    public static final String interfaceLabel = "接口";
    public static final String otherLabel = "其他";

    /**
     * The codes map in order: 1 to opsLabel, 2 and 3 to the teacher and parent web labels, 4 and 5
     * to the teacher iOS and Android labels, 6 and 7 to the parent iOS and Android labels, and 8
     * to interfaceLabel. For example, getLabel((short) 5) returns teacherAndroidLabel.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case versionTypeOne:
                label = opsLabel;
                break;
            case versionTypeTwo:
                label = teacherWebLabel;
                break;
            case versionTypeThree:
                label = parentWebLabel;
                break;
            case versionTypeFour:
                label = teacherIosLabel;
                break;
            case versionTypeFive:
                label = teacherAndroidLabel;
                break;
            case versionTypeSix:
                label = parentIosLabel;
                break;
            case versionTypeSeven:
                label = parentAndroidLabel;
                break;
            case versionTypeEight:
                label = interfaceLabel;
                break;
            // otherLabel is reached only by code 9 and is not a default. Codes such as 0 or 10
            // fall out of the switch and return null.
            case versionTypeNine:
                label = otherLabel;
                break;

        }
        return label;
    }
}
