/*
 * Sale status codes with labels: on sale is 0 and off sale is 1, so zero means on sale.
 */
package com.velsatra.duoooo.constants.product;

/**
 * <p>
 * 产品状态常量
 * </p>
 */
public class ProductStatus {
    /**
     * 在售
     */
    public static final short onSaleType = 0;
    public static final String onSaleName = "在售";
    /**
     * 停售
     */
    public static final short offSaleType = 1;
    public static final String offSaleName = "停售";
}
