/*
 * Pairs three authority codes, 1 to 3, with display labels; a caller that needs the label for a
 * code must compare the codes itself.
 */
package com.velsatra.duoooo.constants.member;

public class user {
    public static final short educationBureauType= 1;
    public static final String educationBureauName="教委";
    public static final short healthCommissionType=2;
    public static final String healthCommissionName="卫计委";
    public static final short epidemicStationType= 3; // 防疫站
    public static final String epidemicStationName="防疫站";

}
