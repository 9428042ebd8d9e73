/*
 * Remote device record with fixed-size byte buffers for text fields, integer status fields and an
 * optional array of video inputs.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_REMOTE_DEVICE implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public boolean enabled;          	// 是否有效
	public byte[] serial = new byte[16];	// 设备序列号
	public byte[] mac = new byte[8];         		// Mac地址
	public byte[] user = new byte[8];
	public byte[] address = new byte[64];     		// 主机地址
	public int port;         	                          		// 端口号
	public byte[] name = new byte[32];           		// 名称
	public byte[] password = new byte[32];   		// 密码
	public byte[] description = new byte[256]; 	// 描述
	public int type;              	// 远程设备类型
	public int model;           	// 远程设备型号
	public int protocol;            // 访问远程设备所使用的协议
	public int channels;         	// 远程设备通道个数
	public int status;            	// 连接状态
	public byte[] reserved = new byte[48];
	

	/**
	 * Leaves videoInputCount at 0 and videoInputs null.
	 */
	public SDK_REMOTE_DEVICE(){}
	/**
	 * Only a positive inputs value allocates and fills videoInputs. With 0 or a negative value the
	 * object matches the no-argument one, with videoInputs null.
	 */
	public SDK_REMOTE_DEVICE(int inputs) {
		if(inputs > 0) {
			videoInputCount = inputs;
			
			videoInputs = new SDK_VIDEO_INPUTS[inputs];
			for (int i = 0; i < inputs; i++) {
				videoInputs[i] = new SDK_VIDEO_INPUTS();
			}
		}
	}
	
	/**
	 * These fields are declared after the constructors, but Java still sets them before any
	 * constructor body runs, so the constructor's assignments are kept.
	 */
	public int deviceType;			// 设备类型
	public int videoInputCount;    	// 视频输入个数
	public SDK_VIDEO_INPUTS videoInputs[];
	public int sessionId;
}
