/*
 * Pairs child, parent and teacher codes 1 to 3 with display labels; no lookup method exists.
 */
package com.velsatra.duoooo.constants.member;

public class DefaultLogoType {
    public static final short childType=1;
    public static final short parentType=2;
    public static final short teacherType=3;
    public static final String childName="小孩";
    public static final String parentName="家长";
    public static final String teacherName="老师";
}
