/*
 * Holds connection details for one decoder. Address, user, password and name are fixed byte
 * buffers, so a value longer than its buffer cannot be stored whole.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_DECODER_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte bType; // 解码器类型
	public byte[] szIpAddress = new byte[64]; // IP地址
	public int nPort; // 端口号
	public byte[] szUser = new byte[16]; // 用户名
	public byte[] szPassword = new byte[16]; // 密码
	public int nProtocol; // 连接协议
	public byte[] szDeviceName = new byte[48]; // 设备名称
	public int[] nReserved = new int[2];
}
