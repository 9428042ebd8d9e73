/*
 * Holds short yes and no flags, 1 and 0, for the guide setting.
 */
package com.velsatra.duoooo.constants.common;

public class IsGuide {

    /**
     * 是
     */
    public static final short GUIDE_YES = 1;

    /**
     * 否
     */
    public static final short GUIDE_NO = 0;
}
