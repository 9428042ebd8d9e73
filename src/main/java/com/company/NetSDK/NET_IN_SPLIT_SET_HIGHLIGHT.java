/*
 * Highlight input: a split ID, a window ID, an enable flag, and a color object created up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置播放器高亮 */
public class NET_IN_SPLIT_SET_HIGHLIGHT  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分割策略id,取值范围[0, 1023] */
	public int splitId;
	
	/** 窗口ID */
	public int windowId;
	
	/** 是否使能 */
	public boolean enabled;
	
	/** 颜色块 */
	public SDK_COLOR_RGBA color = new SDK_COLOR_RGBA();
}
