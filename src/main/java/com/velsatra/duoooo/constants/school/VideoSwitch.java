/*
 * Holds the video switch flags, where 1 is on and 0 is off, with no labels or lookup method.
 */
package com.velsatra.duoooo.constants.school;

public class VideoSwitch {

    /**
     *视频开关
     */
    public static final short videoSwitchOn = 1;
    public static final short videoSwitchOff = 0;
}
