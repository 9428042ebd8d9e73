/*
 * One user group: id, an 8-char name, an int count, a 100-entry rights list and a 32-char remark.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户组信息
 */
public class USER_GROUP_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int groupId;         // 用户组ID
    public char[] groupName;    // 用户组名称
    /**
     * Plain int; the rights array stays 100 long whatever value this holds.
     */
    public int rightsMask;      // 用户权限个数
    public int[] rights;        // 用户权限列表
    public char[] remark;       // 备注信息
    public USER_GROUP_INFO() {
        this.groupName=new char[8];
        this.rights=new int[100];
        this.remark=new char[32];
    }
}
