/*
 * Defines the three school nature codes, 1 to 3, each paired with a display label, and getLabel
 * maps a stored code back to its label.
 */
package com.velsatra.duoooo.constants.school;

public class Nature {

    /**
     * 民办
     */
    public static final short privateCode = 1;
    public static final String privateLabel = "民办";

    /**
     * 公办
     */
    public static final short publicCode = 2;
    public static final String publicLabel = "公办";

    /**
     * 企办
     */
    public static final short enterpriseCode = 3;
    public static final String enterpriseLabel = "企办";

    /**
     * The parameter is short, so an int literal needs a cast, as in getLabel((short) 3), which
     * yields enterpriseLabel; codes outside 1 to 3 match no case and return null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case privateCode:
                label = privateLabel;
                break;
            case publicCode:
                label = publicLabel;
                break;
            case enterpriseCode:
                label = enterpriseLabel;
                break;
        }
        return label;
    }
}
