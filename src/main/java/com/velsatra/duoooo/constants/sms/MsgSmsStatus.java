/*
 * Holds the SMS send status codes 0, 1, 2 and 9 and four labels. No method here links a code to a
 * label, so that pairing is left to callers.
 */
package com.velsatra.duoooo.constants.sms;

public class MsgSmsStatus {

    /**
     *短信发送状态
     */
    public static final short statusCodeZero = 0;
    public static final short statusCodeOne = 1;
    public static final short statusCodeTwo = 2;
    public static final short statusCodeNine = 9;
    public static final String pendingLabel = "待发送";
    public static final String successLabel = "成功";
    public static final String failedLabel = "失败";
    public static final String draftLabel= "草稿";

}
