package com.velsatra.duoooo.constants.common;

/**
 * 发送类型
 */
public class SendType {

    /**
     * 业务发送
     */
    public static final short SEND_TYPE_ZERO = 0;

    /**
     * 手动发送
     */
    public static final short SEND_TYPE_ONE = 1;
}
