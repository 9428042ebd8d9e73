/*
 * Holds short codes 1 and 2 for first- and second-generation class boards.
 */
package com.velsatra.duoooo.constants.device;

public class DeviceType {

    /**
     * 一代班牌
     */
    public static final short DEVICE_TYPE_ONE = 1;

    /**
     * 二代班牌
     */
    public static final short DEVICE_TYPE_TWO = 2;
}
