/*
 * Holds three short states, 1 to 3, for a school check-in request: sent, confirmed and refused.
 */
package com.velsatra.duoooo.constants.daily;

public class InSchoolStatus {

    /**
     * 发出 发出签到请求(监控卡只能刷到此状态)
     */
    public static final short IN_SCHOOL_STATE_ONE = 1;

    /**
     * 确认 表示门口进入的时候班主任已经给老师或学生确认
     */
    public static final short IN_SCHOOL_STATE_TWO = 2;

    /**
     * 拒绝 表示老师或学生在班牌上拒绝确认
     */
    public static final short IN_SCHOOL_STATE_THREE = 3;
}
