/*
 * Holds the three follower status codes, 0 to 2, as plain constants with no labels or lookup
 * method.
 */
package com.velsatra.duoooo.constants.school;

public class Synstatus {

    /**
     *圈粉状态
     */
    public static final short syncStatusZero = 0;
    public static final short syncStatusOne = 1;
    public static final short syncStatusTwo = 2;
}
