/*
 * Same fields as USER_INFO, with 128-char name and password and 1024 rights entries; the remark
 * stays 32 chars.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户信息
 */
public class USER_INFO_NEW implements Serializable {
    private static final long serialVersionUID = 1L;
    public char[] userName;     // 用户名
    public char[] password;     // 密码
    public int userType;        // 用户类型
    public int userStatus;      // 用户状态
    public int reserved;        // 保留
    public int userId;          // 用户ID
    public int[] rights;        // 用户权限列表
    public char[] remark;       // 备注信息
    /**
     * Each instance holds 1024 ints, 4096 bytes of rights data, besides the char arrays.
     */
    public USER_INFO_NEW() {
        this.userName=new char[128];
        this.password=new char[128];
        this.rights=new int[1024];
        this.remark=new char[32];
    }
}
