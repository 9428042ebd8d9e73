/*
 * Holds the two SMS report status codes, 0 and 1, as plain constants with no labels or lookup
 * method.
 */
package com.velsatra.duoooo.constants.sms;

public class SmsReportStatus {

    /**
     *短信报告状态
     */
    public static final short reportStatusZero = 0;
    public static final short reportStatusOne = 1;

}
