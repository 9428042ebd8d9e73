/*
 * One remote video input: an enable flag, a channel number and fixed byte buffers for the name,
 * the address and the login details.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RemoteDeviceVideoInput  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean            enable;					// 是否有效
	public int                channel;               	// 远程视频输入通道号
	public byte[]             name;                  	// 远程视频输入通道名
	public byte[]             address;               	// 远程视频输入通道IP地址或域名
	public byte[]             userName;				// 登陆远程设备用户名
	public byte[]             password;				// 登陆远程设备密码

	/**
	 * Sets the buffer sizes: 64 bytes for the name, 128 for the address, and 260 each for the user
	 * name and the password.
	 */
	public CFG_RemoteDeviceVideoInput(){
		name = new byte[64];
		address = new byte[128];
		userName = new byte[260];
		password = new byte[260];
	}
}
