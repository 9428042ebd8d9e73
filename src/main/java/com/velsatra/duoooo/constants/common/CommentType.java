package com.velsatra.duoooo.constants.common;

/**
 * 评论类型
 */
public class CommentType {

    /**
     * 未处理
     */
    public static final short KIND_ZERO = 0;

    /**
     * 已处理
     */
    public static final short KIND_ONE = 1;

}
