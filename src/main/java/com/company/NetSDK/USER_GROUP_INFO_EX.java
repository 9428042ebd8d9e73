/*
 * Same fields as USER_GROUP_INFO, with the group name widened from 8 to 16 chars; rights keeps 100
 * entries and the remark 32 chars.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户组信息
 */
public class USER_GROUP_INFO_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public int groupId;         // 用户组ID
    public char[] groupName;    // 用户组名称
    public int rightsMask;      // 用户权限个数
    public int[] rights;        // 用户权限列表
    public char[] remark;       // 备注信息
    public USER_GROUP_INFO_EX() {
        this.groupName=new char[16];
        this.rights=new int[100];
        this.remark=new char[32];
    }
}
