/*
 * Arm or disarm request with a byte type, an area id, and user name and password as Strings, which
 * start null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 布防撤防参数信息结构
 * 
 */

public class CTRL_ARM_DISARM_PARAM implements Serializable {
	private static final long serialVersionUID = 1L;
	// 布防类型
	public byte armType;
	// 用户名
	public String userName;
	// 密码
	public String password;	
	// 区域编号
	public int areaId;
	
	public CTRL_ARM_DISARM_PARAM() {
		
	}
}
