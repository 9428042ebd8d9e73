/*
 * Same fields as USER_GROUP_INFO, with a 128-char name and 1024 rights entries; the remark stays
 * 32 chars.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户组信息 - 增加用户信息长度
 */
public class USER_GROUP_INFO_EX2 implements Serializable {
    private static final long serialVersionUID = 1L;
    public int groupId;         // 用户组ID
    public char[] groupName;    // 用户组名称
    public int rightsMask;      // 用户权限个数
    public int[] rights;        // 用户权限列表
    public char[] remark;       // 备注信息
    public USER_GROUP_INFO_EX2() {
        this.groupName=new char[128];
        this.rights=new int[1024];
        this.remark=new char[32];
    }
}
