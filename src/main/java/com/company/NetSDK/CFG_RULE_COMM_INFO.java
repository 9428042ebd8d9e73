/*
 * Common vehicle event settings: a byte alarm mode and an int duration.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 车辆事件通用配置
public class CFG_RULE_COMM_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte					type;				///< 报警模式
	public int					duration;			///< 布防时间
}
