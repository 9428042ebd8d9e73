/*
 * A vehicle event rule whose constructor creates its common settings object; enable is an int
 * here, not a boolean.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RULE_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int					ruleType;
	public int					enable;				///< 车辆事件开关
	public CFG_RULE_COMM_INFO	commonInfo;			///< 车辆事件通用配置
	public CFG_RULE_INFO(){
		commonInfo = new CFG_RULE_COMM_INFO();
	}
}
