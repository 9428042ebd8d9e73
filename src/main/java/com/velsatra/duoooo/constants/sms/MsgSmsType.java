package com.velsatra.duoooo.constants.sms;

/**
 * Defines the two SMS sender-type codes with their labels, and getLabel maps a code back to its
 * label.
 */
public class MsgSmsType {

    public static final short systemSendCode=1;
    public static final short productSendCode=2;
    public static final String systemSendLabel="系统发送";
    public static final String productSendLabel="产品发送";

    /**
     * Code 1 gives systemSendLabel and code 2 gives productSendLabel. Any other value, including
     * 0, returns null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case systemSendCode:
                label = systemSendLabel;
                break;
            case productSendCode:
                label = productSendLabel;
                break;
        }
        return label;
    }
}
