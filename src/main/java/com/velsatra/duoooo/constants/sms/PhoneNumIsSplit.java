/*
 * Holds the yes and no flags for splitting phone numbers into batches, where 1 is yes and 0 is no.
 */
package com.velsatra.duoooo.constants.sms;

public class PhoneNumIsSplit {

    /**
     *是否分批次
     */
    public static final short phoneNumSplitYes = 1;
    public static final short phoneNumSplitNo = 0;

}
