/*
 * Sent flag codes: notSentType is 0 and sentType is 1.
 */
package com.velsatra.duoooo.constants.message;

public class IsSend {
    public final static short notSentType = 0;
    public final static short sentType = 1;
}
