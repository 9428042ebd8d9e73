/*
 * Serializable holder for the account details gathered while registering: account, password,
 * verification code, nickname and a registration type taken from the TYPE_ constants.
 */
package com.dordatec.mellera.v3.bean.user.openregister;

import java.io.Serializable;

/**
 * 账号信息
 * 
 */
public class RegisterInfo implements Serializable
{
	/**
	 * These are the values for registerType. The int field starts at 0, so any new instance counts
	 * as TYPE_PARENT until setRegisterType is called.
	 */
	public static final int TYPE_PARENT = 0;
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_SCHOOL = 2;
	public static final int TYPE_OTHER = 3;
	public static final String KEY_REGISTER_TYPE = "RegisterType";
	/**
	 * A string key and its paired int codes, declared here for callers; no field of this class
	 * holds them.
	 */
	public static final String KEY_PAGE_FROM = "page_from";
	public static final int PAGE_FROM_MAIN = 0;
	public static final int PAGE_FROM_OTHER = 1;


	private static final long serialVersionUID = 1L;

	/**
	 * 账号
	 */
	private String account;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 验证码
	 */
	private String verifyCode;

	/**
	 * 用户名（昵称）
	 */
	private String nickname;

	/**
	 * 注册类型
	 */
	private int registerType;

	public RegisterInfo()
	{
		super();
	}

	/**
	 * Sets only the verification code; the other strings stay null and registerType stays 0.
	 */
	public RegisterInfo(String verifyCode)
	{
		super();
		this.verifyCode = verifyCode;
	}

	public String getAccount()
	{
		return account;
	}

	public void setRegisterType(int registerType)
	{
		this.registerType = registerType;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getVerifyCode()
	{
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode)
	{
		this.verifyCode = verifyCode;
	}

	public int getRegisterType()
	{
		return registerType;
	}


	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getNickname()
	{
		return nickname;
	}


}
