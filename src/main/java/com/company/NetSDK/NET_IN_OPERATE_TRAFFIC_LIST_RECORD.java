package com.company.NetSDK;

import java.io.Serializable;

/** 车辆信息登录和更新、查询入参 */
public class NET_IN_OPERATE_TRAFFIC_LIST_RECORD implements Serializable {
	/**
	 * data is an untyped Object; recordId must be set for updates.
	 */
	private static final long serialVersionUID = 1L;
	/** 操作类型: INSERT | UPDATE | REMOVE | QUERY */
	public int operation;
	
	/** 记录信息ID,更新时必须提供该字段 */
	public int recordId;
	
	/** 参数的结构体指针，传入应用联机参数填充 */
	public Object data;
}
