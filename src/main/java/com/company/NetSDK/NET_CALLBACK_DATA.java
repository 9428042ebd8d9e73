/*
 * Serializable callback record with a type, a char array left null, a length, and long offset and
 * timestamp values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 回调数据信息
 */
public class NET_CALLBACK_DATA implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					type;		// 0-stdcall, 1-cdecl
	public char[]				data;		// 回调函数
	public int					length;		// 缓冲区长度
	public long					offset;
	public long					timestamp;	// 附加信息
}
