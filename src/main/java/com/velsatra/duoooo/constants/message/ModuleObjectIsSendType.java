/*
 * Pairs a send code, 0, and a don't-send code, 2, with display labels; there is no lookup method.
 */
package com.velsatra.duoooo.constants.message;

/**
 * 模块发送类型常量
 */
public class ModuleObjectIsSendType {
    /**
     * 发送
     */
    public static final short sentType = 0;
    public static final String sentName = "发送";
    /**
     * 不发送
     */
    public static final short unsentType = 2;
    public static final String unsentName = "不发送";
}
