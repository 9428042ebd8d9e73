/*
 * Serializable check result made of a pass flag, a one-byte status and a 32-character name
 * allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CB_BURN_CHECK_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;

	public boolean passed;        // 通过检测为TRUE
	public byte status;            // 状态，0:标准库校验,1: 刻录内容检测  ,2: aes校验
	public char[] name = new char[32];         // 检测文件名
}
