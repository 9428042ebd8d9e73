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
    private String phone = "";
    /**
     * 备注
     */
    private String remark;
    /**
     * 账号
     */
    private String account = "";
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 电子邮箱
     */
    private String email = "";
    /**
     * 地址
     */
    private String address = "";
    /**
     * 头像
     */
    private String avatarUrl = "";

    /**
     * 构造时将昵称和备注设为""
     */
    public SimpleUserInfo() {
        // Nickname and remark get "" here, and the other strings get "" inline. A new object
        // therefore returns "" from every getter, never null.
        setNickname("");
        setRemark("");
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccount() {
        return account;
    }

    /**
     * 设置 账号
     *
     * @param account 账号
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The setter accepts null, which replaces the "" default. After that, getters can return null.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
