/*
 * Two-valued on/off switch codes: offValue is 0 and onValue is 1.
 */
package com.velsatra.duoooo.constants.member;

public class SecondAccount {
    /**
     * 关闭
     */
    public final static short offValue = 0;
    /**
     * 开启
     */
    public final static short onValue = 1;
}
