/*
 * Locates one picture by offset and size within the common event data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_PIC_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int offset; // 图片位于通用事件信息中的偏移量
	public int length;         // 图片大小
}
