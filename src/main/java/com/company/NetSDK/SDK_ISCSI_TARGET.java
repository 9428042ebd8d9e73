/*
 * iSCSI target settings where the text fields are fixed-length byte arrays (128 for name and
 * address, 64 for password) rather than Strings, so values must fit those sizes; port and LUN are
 * plain ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * iSCSI Target
 */
public class SDK_ISCSI_TARGET implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[]      targetName = new byte[128];     // ISCSI名
	public int         port;                           // 端口
	public byte[]      password = new byte[64];        // 密码
	public byte[]      address = new byte[128];        // iSCSI IP地址
	public int         lunId;                          // 逻辑单元号
}
