package com.velsatra.duoooo.constants.common;

/**
 * 客服信息
 */
public class CscInfo {
    /**
     * 号码
     */
    public static final int INFO_ZERO = 0;

    /**
     * 二维码
     */
    public static final int INFO_ONE = 1;

}
