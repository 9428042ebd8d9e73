/*
 * Holds short flags for a device being off, 0, or on, 1.
 */
package com.velsatra.duoooo.constants.device;

public class DeviceStatus {

    /**
     * 关闭
     */
    public static final short DEVICE_OFF = 0;

    /**
     * 打开
     */
    public static final short DEVICE_ON = 1;
}
