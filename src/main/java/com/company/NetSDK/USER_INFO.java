/*
 * One user account: an 8-char name and password, type, status, id, a 100-entry rights list and a
 * 32-char remark.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户信息
 */
public class USER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public char[] userName;     // 用户名
    public char[] password;     // 密码
    public int userType;        // 用户类型
    public int userStatus;      // 用户状态
    public int reserved;        // 保留
    public int userId;          // 用户ID
    /**
     * Always 100 long; nothing here records how many entries are in use.
     */
    public int[] rights;        // 用户权限列表
    public char[] remark;       // 备注信息
    public USER_INFO() {
        this.userName=new char[8];
        this.password=new char[8];
        this.rights=new int[100];
        this.remark=new char[32];
    }
}
