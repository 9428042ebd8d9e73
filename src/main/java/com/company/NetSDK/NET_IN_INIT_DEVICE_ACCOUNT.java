/*
 * Account-initialization input with type and flag bytes and fixed buffers for user name, password,
 * email, security answer and remark.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 初始化访问信息  对应SDK_INIT_DEVICE_ACCOUNT */
public class NET_IN_INIT_DEVICE_ACCOUNT  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	/** 账号类型*/
	public byte accountType;
	
	/** 密码复杂度*/
	public byte accountFlag;
	
	/** 用户名*/	
	public byte[] userName = new byte[40];
	
	/** 密码 */
	public byte[] password = new byte[128];
	
	/** 注册邮箱 */
	public byte[] email = new byte[128];
	
	/** 预留问题答案密码*/
	public byte[] securityAnswer = new byte[32];
	
	/**
	 * 64-byte remark text that stays zero-filled until the caller writes into it.
	 */
	public byte[] remark = new byte[64];
}
