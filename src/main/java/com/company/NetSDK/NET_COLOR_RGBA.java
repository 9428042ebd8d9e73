/*
 * Serializable colour with blue, green, red and alpha stored as separate ints in that order; no
 * range is enforced on any of them.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * RGBA色值
 */

public class NET_COLOR_RGBA implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					blue;														//	B色
	public int					green;														//	G色
	public int					red;														//	R色
	public int					alpha;														//	透明度
}
