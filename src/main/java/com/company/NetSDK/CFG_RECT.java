/*
 * An int rectangle given by its top-left and bottom-right corners; nothing enforces an order
 * between them.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 矩形结构体
 *
 */
public class CFG_RECT  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int left;				//最左上角的X坐标
	public int top;				    //最左上角的Y坐标
	public int right;				//最右下角的X坐标
	public int bottom;				//最右下角的Y坐标
}
