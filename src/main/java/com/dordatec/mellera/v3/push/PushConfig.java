/*
 * Named push type codes for values handled in MessageReceiver's switch (9 and 11 to 15), plus a
 * static token field.
 */
package com.dordatec.mellera.v3.push;

public class PushConfig {
    public static String pushToken;
    public static final short TYPE_POINTS = 9;
    public static final short TYPE_GROWTH = 11;
    public static final short TYPE_WEBSITE = 12;
    public static final short TYPE_SCORE_MALL = 13;
    /** 校车提醒（弹出对话框） */
    public static final short TYPE_SCHOOL_BUS_DIALOG = 14;
    /** 校车提醒 */
    public static final short TYPE_SCHOOL_BUS = 15;
}
