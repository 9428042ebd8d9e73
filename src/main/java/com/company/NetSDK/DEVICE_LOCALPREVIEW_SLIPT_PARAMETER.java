/*
 * Carries two integers, a window index and a split mode, and has no behaviour of its own.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEVICE_LOCALPREVIEW_SLIPT_PARAMETER implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nWindowIndex; // 窗口索引
	public int nSplitMode; // 窗口分割模式
}
