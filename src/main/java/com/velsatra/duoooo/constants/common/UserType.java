package com.velsatra.duoooo.constants.common;

/**
 * 用户类型
 */
public class UserType {

    /**
     * 私人用户
     */
    public static final short USER_TYPE_ZERO = 0;

    /**
     * 商业用户
     */
    public static final short USER_TYPE_ONE = 1;
}
