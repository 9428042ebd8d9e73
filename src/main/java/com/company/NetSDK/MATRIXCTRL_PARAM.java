/*
 * Serializable pair of integer window and channel indexes, both zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MATRIXCTRL_PARAM implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public int								window;	//窗口序号
	public int								channel;	//通道序号
}
