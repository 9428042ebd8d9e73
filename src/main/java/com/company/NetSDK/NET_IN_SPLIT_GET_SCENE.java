package com.company.NetSDK;

import java.io.Serializable;

/** 获取场景 */
public class NET_IN_SPLIT_GET_SCENE  implements Serializable {
	/**
	 * splitId 0xFFFFFFFF equals -1 as an int and selects all scenes.
	 */
	private static final long serialVersionUID = 1L;
	/** 分割策略id,取值范围[0, 1023], 0xFFFFFFFF 表示所有分割场景 */
	public int splitId;
	
	/** 场景名称,取值范围[0, 32], 为空表示所有场景 */
	public String sceneName;
	
}
