/*
 * The largest user-management holder: flagA, flagB and counts, then 1024 OPR_RIGHT_NEW rights, 200
 * USER_INFO_NEW users and 20 USER_GROUP_INFO_EX2 groups, every slot filled in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:权限管理信息 - 字符串扩大
 */
public class USER_MANAGE_INFO_NEW implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte flagA;
    public byte flagB;
    public int userCount;                       // 用户个数
    public int groupCount;                      // 用户组个数
    public int rightCount;                      // 权限个数
    public int reserved;                        // 保留
    public OPR_RIGHT_NEW[] rightsList;          // 权限列表
    public USER_GROUP_INFO_EX2[] groupList;     // 用户组列表
    public USER_INFO_NEW[] userList;            // 用户列表
    /**
     * Allocation is large: 200 users × 1024 ints = 204,800 plus 20 groups × 1024 = 20,480 rights
     * ints, before any char buffers. Lists are filled in a different order from their
     * declarations, which has no effect because each loop is independent.
     */
    public USER_MANAGE_INFO_NEW() {
        rightsList = new OPR_RIGHT_NEW[1024];
        userList = new USER_INFO_NEW[200];
        groupList = new USER_GROUP_INFO_EX2[20];
        for (int i = 0; i < rightsList.length; i++) {
            rightsList[i] = new OPR_RIGHT_NEW();
        }
        for (int i = 0; i < userList.length; i++) {
            userList[i] = new USER_INFO_NEW();
        }
        for (int i = 0; i < groupList.length; i++) {
            groupList[i] = new USER_GROUP_INFO_EX2();
        }
    }
}
