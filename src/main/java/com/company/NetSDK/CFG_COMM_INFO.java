/*
 * Describes one communication port with a 32-char name, a type code and a property object that the
 * constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通信口信息结构体
 *
 */
public class CFG_COMM_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_COMM_INFO()
	{
		 commProp = new CFG_COMM_PROP();
	}
	public char[] name = new char[32];			// 通信口名称
	public int commType;			// 通信口类型
	public CFG_COMM_PROP commProp;				// 通信口属性
}
