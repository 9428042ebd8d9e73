/*
 * Serializable holder of a zero-filled 32-entry int array of output states.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_ALARM_OUT_STATE implements Serializable { 
	private static final long serialVersionUID = 1L;
	// 输出如下：
	public int[] states = new int[32]; // 报警输出状态：0--未报警，1--报警
}
