/*
 * Password-reset input: account type and flag bytes plus zero-filled buffers for user name (40),
 * question (128), answer (128) and phone (16).
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 重置为默认密码 */
public class NET_IN_RESET_PWD  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	/** 权限等级 */
	public byte accountType;
	
	/** 特征参数 */
	public byte accountFlag;
	
	
	/** 用户名*/	
	public byte[] userName = new byte[40];
	
	/** 找回密码问题 */
	public byte[] question = new byte[128];
	
	/** 找回密码答案 */
	public byte[] answer = new byte[128];
	
	/** 手机号码 */
	public byte[] phoneNumber = new byte[16];
}
