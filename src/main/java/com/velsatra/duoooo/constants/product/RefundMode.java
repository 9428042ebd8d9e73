/*
 * Two refund calculation modes, by month 1 and by day 2, each with a display label.
 */
package com.velsatra.duoooo.constants.product;

/**
 * <p>
 * 退款方式类型常量
 * </p>
 */
public class RefundMode {
    /**
     * 按月退费
     */
    public static final short monthlyRefundType = 1;
    public static final String monthlyRefundName = "按月退费";
    /**
     * 按天退费
     */
    public static final short dailyRefundType = 2;
    public static final String dailyRefundName = "按天退费";
}
