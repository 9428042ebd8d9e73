/*
 * Holds the two role-type codes, 0 and 1, as plain constants with no labels or lookup method.
 */
package com.velsatra.duoooo.constants.school;

public class RoleType {

    /**
     *角色类型
     */
    public static final short roleCodeZero = 0;
    public static final short roleCodeOne = 1;
}
