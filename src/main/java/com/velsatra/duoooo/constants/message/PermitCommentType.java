/*
 * Comment permission codes with labels: 0 allows comments and 1 disallows them, so the value 0
 * means allowed.
 */
package com.velsatra.duoooo.constants.message;

/**
 * 允许、不允许评论类型
 */
public class PermitCommentType {
    /**
     * 允许
     */
    public final static short allowType = 0;
    public final static String allowName = "允许";
    /**
     * 不允许
     */
    public final static short disallowType = 1;
    public final static String disallowName = "不允许";
}
