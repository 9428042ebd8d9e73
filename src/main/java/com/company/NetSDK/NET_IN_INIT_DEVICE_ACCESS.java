/*
 * Input for initializing device access: an access-mode byte, a complexity-flag byte, and
 * zero-filled buffers for user name (40), password (128) and email (128).
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 初始化访问信息 */
public class NET_IN_INIT_DEVICE_ACCESS  implements Serializable {
	private static final long serialVersionUID = 1L;
		
	/** 访问方式 */
	public byte accessMode;
	
	/** 密码复杂度*/
	public byte secureFlag;
	
	/** 用户名*/	
	public byte[] userName = new byte[40];
	
	/** 密码 */
	public byte[] password = new byte[128];
	
	/** 注册邮箱 */
	public byte[] email = new byte[128];
}
