/*
 * Holds short flags for push notifications, 0 for off and 1 for on.
 */
package com.velsatra.duoooo.constants.common;

public class Push {
    /**
     * 推送关闭
     */
    public static final short PUSH_OFF = 0;

    /**
     * 推送打开
     */
    public static final short PUSH_ON = 1;

}
