/*
 * Holds one key's name and its key value as text in fixed char arrays of 32 and 64.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 按键信息
 *
 */
public class CFG_INFRARED_KEY implements Serializable{
	private static final long serialVersionUID = 1L;
	public char[] keyName = new char[32]; //按键名称
	public char[] keyCode = new char[64];//键值的字符串形式
}
