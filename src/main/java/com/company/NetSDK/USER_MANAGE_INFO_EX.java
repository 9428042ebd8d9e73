/*
 * Same layout as USER_MANAGE_INFO but built from the _EX element types, with two extra bytes flagA
 * and flagB before the counts. The lists hold 100 rights, 20 groups and 200 users, each slot
 * created in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:权限管理信息
 */
public class USER_MANAGE_INFO_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte flagA;
    public byte flagB;
    public int userCount;                       // 用户个数
    public int groupCount;                      // 用户组个数
    public int rightCount;                      // 权限个数
    public int reserved;                        // 保留
    public OPR_RIGHT_EX[] rightsList;          // 权限列表
    public USER_GROUP_INFO_EX[] groupList;     // 用户组列表
    public USER_INFO_EX[] userList;            // 用户列表

    /**
     * The 200 USER_INFO_EX users carry 16-char names and passwords; their rights arrays stay 100
     * ints each, 20,000 in total.
     */
    public USER_MANAGE_INFO_EX() {
        rightsList = new OPR_RIGHT_EX[100];
        groupList = new USER_GROUP_INFO_EX[20];
        userList = new USER_INFO_EX[200];
        for (int i = 0; i < rightsList.length; i++) {
            rightsList[i] = new OPR_RIGHT_EX();
        }
        for (int i = 0; i < groupList.length; i++) {
            groupList[i] = new USER_GROUP_INFO_EX();
        }
        for (int i = 0; i < userList.length; i++) {
            userList[i] = new USER_INFO_EX();
        }
    }
}
