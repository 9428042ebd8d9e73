/*
 * Pairs two teacher operation codes with display labels in the loginfo package. getOperationName
 * returns the label for code 1 or 2 and null for any other code, for example 3.
 */
package com.velsatra.duoooo.constants.loginfo;

public class TeacherOperationType {
    public static final short classManageType = 1;
    public static final short permissionManageType = 2;
    public static final String classManageName = "班级管理";
    public static final String permissionManageName = "权限管理";

    public static String getOperationName(short operationType) {
        if (operationType == classManageType) {
            return classManageName;
        } else if (operationType == permissionManageType) {
            return permissionManageName;
        } else {
            return null;
        }
    }
}
