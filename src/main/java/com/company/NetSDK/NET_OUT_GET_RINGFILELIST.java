/*
 * Serializable holder of a count and a 64-by-64 byte matrix that the constructor allocates, with
 * every byte starting at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_RINGFILELIST implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int                             count; // 个数
	public byte[][]                 files; // [64][64] : 文件名字的数组

	public NET_OUT_GET_RINGFILELIST()
	{
		files = new byte[64][64];
	}
}
