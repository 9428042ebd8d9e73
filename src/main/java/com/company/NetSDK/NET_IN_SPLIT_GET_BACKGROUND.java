/*
 * Input naming the split strategy whose background image is fetched.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取铺底图片 */
public class NET_IN_SPLIT_GET_BACKGROUND  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分割策略id,取值范围[0, 1023] */
	public int splitId;
	
}
