/*
 * Same fields as USER_INFO, with name and password widened to 16 chars; rights keeps 100 entries
 * and the remark 32 chars.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:用户信息
 */
public class USER_INFO_EX implements Serializable {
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
     * Arrays start zero-filled: 16 + 16 + 32 chars and 100 ints.
     */
    public USER_INFO_EX() {
        this.userName=new char[16];
        this.password=new char[16];
        this.rights=new int[100];
        this.remark=new char[32];
    }
}
