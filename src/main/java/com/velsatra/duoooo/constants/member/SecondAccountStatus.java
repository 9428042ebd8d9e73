/*
 * Status codes where enabled is 1 and disabled is 0.
 */
package com.velsatra.duoooo.constants.member;

public class SecondAccountStatus {
    // 启用
    public static final short enabledStatus = 1;
    // 禁用
    public static final short disabledStatus = 0;
}
