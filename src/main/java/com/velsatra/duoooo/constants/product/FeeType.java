/*
 * Four product billing modes (semester, month, day and one-off) as codes 1 to 4 with labels; no
 * method maps a code back to its label.
 */
package com.velsatra.duoooo.constants.product;

/**
 * <p>
 * 产品计费方式类型常量
 * </p>
 */
public class FeeType {
    /**
     * 学期
     */
    public static final short semesterType = 1;
    public static final String semesterName = "学期";
    /**
     * 月
     */
    public static final short monthType = 2;
    public static final String monthName = "月";
    /**
     * 天
     */
    public static final short dayType = 3;
    public static final String dayName = "天";
    /**
     * 一次性
     */
    public static final short onceType = 4;
    public static final String onceName = "一次性";
}
