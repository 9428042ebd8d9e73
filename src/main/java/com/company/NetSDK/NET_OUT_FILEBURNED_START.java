/*
 * Serializable holder of one 16-char array, zero-filled at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FILEBURNED_START implements Serializable { 
	private static final long serialVersionUID = 1L;
	public char[] fileName = new char[16]; // 刻录文件名
}
