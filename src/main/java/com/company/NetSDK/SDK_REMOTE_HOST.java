package com.company.NetSDK;

import java.io.Serializable;

public class SDK_REMOTE_HOST implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public byte type;          	// 主机类型
	public byte[] user = new byte[16]; // 用户名
	public byte[] address = new byte[64]; // 主机地址
	public int port;         	// 端口号
	public byte[] password = new byte[32]; // 密码
	/**
	 * enabled is a byte here, not a boolean as in SDK_REMOTE_DEVICE.
	 */
	public byte enabled;         	// 是否有效
}
