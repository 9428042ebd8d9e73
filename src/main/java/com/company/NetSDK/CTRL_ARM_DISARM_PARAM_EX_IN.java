/*
 * Input side: arm type as int, area id, and user name and password Strings left null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_ARM_DISARM_PARAM_EX_IN implements Serializable {
	private static final long	serialVersionUID	= 1L;
	// 布防类型
	public int					armType;
	// 用户名
	public String				userName;
	// 密码
	public String				password;

	// 区域编号
	public int					areaId;
}
