package com.velsatra.duoooo.constants.message;

/**
 * @description: 信息
 */
public class InformationType {
    // 信息启用
    public final static short enabledType = 1;
    // 信息禁用
    public final static short disabledType = 0;
}
