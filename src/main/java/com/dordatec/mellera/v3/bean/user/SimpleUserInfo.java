package com.dordatec.mellera.v3.bean.user;

/**
 * 简单用户信息
 *
 */
public class SimpleUserInfo {
    /**
     * 用户类型：0
     */
    public static final int USER_TYPE_ZERO = 0;
    /**
     * 用户类型：1
     */
    public static final int USER_TYPE_ONE = 1;
    /**
     * 手机号
     */
    private String account = "";
    /**
     * 备注
     */
    private String editAccount;
    /**
     * 账号
     */
    private String logoUrl = "";
    /**
     * 昵称
     */
    private String phoneNum;
    /**
     * 电子邮箱
     */
    private String userNickname = "";
    /**
     * 地址
     */
    private String relation = "";
    /**
     * 头像
     */
    private String password = "";

    /**
     * 构造时将昵称和备注设为""
     */
    public SimpleUserInfo() {
        // Nickname and remark get "" here, and the other strings get "" inline. A new object
        // therefore returns "" from every getter, never null.
        setPhoneNum("");
        setEditAccount("");
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 设置 账号
     *
     * @param account 账号
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * The setter accepts null, which replaces the "" default. After that, getters can return null.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEditAccount() {
        return editAccount;
    }

    public void setEditAccount(String editAccount) {
        this.editAccount = editAccount;
    }

}
