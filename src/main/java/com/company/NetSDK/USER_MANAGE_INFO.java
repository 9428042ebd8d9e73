/*
 * Collects user-management data in one object: counts of users, groups and rights, and fixed lists
 * of 100 rights, 20 groups and 200 users. The constructor fills every slot with a new element, so
 * no list entry is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:权限管理信息
 */
public class USER_MANAGE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The counts are neither derived from nor checked against the fixed list lengths below.
     */
    public int userCount;                       // 用户个数
    public int groupCount;                      // 用户组个数
    public int rightCount;                      // 权限个数
    public int reserved;                        // 保留
    public OPR_RIGHT[] rightsList;          // 权限列表
    public USER_GROUP_INFO[] groupList;     // 用户组列表
    public USER_INFO[] userList;            // 用户列表

    /**
     * Eager filling allocates 200 users × 100 ints = 20,000 rights ints, plus 20 groups × 100 =
     * 2,000 more, for every instance.
     */
    public USER_MANAGE_INFO() {
        rightsList = new OPR_RIGHT[100];
        groupList = new USER_GROUP_INFO[20];
        userList = new USER_INFO[200];
        for (int i = 0; i < rightsList.length; i++) {
            rightsList[i] = new OPR_RIGHT();
        }
        for (int i = 0; i < groupList.length; i++) {
            groupList[i] = new USER_GROUP_INFO();
        }
        for (int i = 0; i < userList.length; i++) {
            userList[i] = new USER_INFO();
        }
    }
}
