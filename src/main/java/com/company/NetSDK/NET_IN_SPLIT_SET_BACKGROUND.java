/*
 * Background image input: a split ID, an enable flag, and the image path as a string.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置铺底图片 */
public class NET_IN_SPLIT_SET_BACKGROUND  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分割策略id,取值范围[0, 1023] */
	public int splitId;
	
	/** 是否使能 */
	public boolean enabled;
	
	/** 铺底图片路径  */
	public String backgroundPath;
	
}
