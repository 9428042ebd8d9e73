/*
 * Holds a small set of user fields: the account, the account text typed at login, avatar URL,
 * phone number, nickname, relation and password. Each field has a plain getter and setter. Two
 * user-type constants with the values 0 and 1 are also declared.
 */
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
     * 账号
     */
    private String account = "";
    /**
     * 登录时输入的账号
     */
    private String editAccount;
    /**
     * 头像url
     */
    private String logoUrl = "";
    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 昵称
     */
    private String userNickname = "";
    /**
     * 身份称呼
     */
    private String relation = "";
    /**
     * 密码
     */
    private String password = "";

    /**
     * 构造时将手机号和登录时输入的账号设为""
     */
    public SimpleUserInfo() {
        // phoneNum and editAccount get "" here, and the other strings get "" inline. A new object
        // therefore returns "" from every getter, never null.
        setPhoneNum("");
        setEditAccount("");
    }

    public String getAccount() {
        return account;
    }

    /**
     * Setters accept any value, null included. The non-null state of a new object lasts only until
     * a caller passes null.
     */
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
     * 设置 头像url
     *
     * @param logoUrl 头像url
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
     * The phone number is kept as a String, so leading zeros or a plus sign stay as given.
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
