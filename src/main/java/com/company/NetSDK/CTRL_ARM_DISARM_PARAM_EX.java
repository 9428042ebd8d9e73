/*
 * Bundles an input and an output structure for arm or disarm calls; the constructor creates both,
 * so neither is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_ARM_DISARM_PARAM_EX implements Serializable {
	private static final long		serialVersionUID	= 1L;
	public CTRL_ARM_DISARM_PARAM_EX_IN	inParam;	// 布防撤防参数信息结构
	public CTRL_ARM_DISARM_PARAM_EX_OUT outParam;

	public CTRL_ARM_DISARM_PARAM_EX() {
		inParam = new CTRL_ARM_DISARM_PARAM_EX_IN();
		outParam = new CTRL_ARM_DISARM_PARAM_EX_OUT();
	}

}
