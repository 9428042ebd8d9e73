/*
 * Holds status, progress and error code ints plus version and description buffers of 64 bytes
 * each, allocated in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_UPGRADE_STATE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int status;//升级状态
	public int progress;//升级进度
	public int errorCode; //升级失败错误码
	public byte[] version; //升级版本号
	public byte[] description;//升级说明
	public NET_OUT_UPGRADE_STATE() {
		this.version = new byte[64];
		this.description = new byte[64];
	}
}
