/*
 * Four application states coded 0 to 3 with labels, starting at pending 0. These constants are
 * int, while the constants in the sibling product classes are short.
 */
package com.velsatra.duoooo.constants.product;

/**
 * <p>
 * 产品申请状态常量
 * </p>
 */
public class ProductApplyStatus {
    /**
     * 待处理
     */
    public static final int pendingCode = 0;
    public static final String pendingName = "待处理";
    /**
     * 申请成功
     */
    public static final int successCode = 1;
    public static final String successName = "申请成功";
    /**
     * 申请失败
     */
    public static final int failCode = 2;
    public static final String failName = "申请失败";
    /**
     * 已禁用
     */
    public static final int disabledCode = 3;
    public static final String disabledName = "已禁用";
}
