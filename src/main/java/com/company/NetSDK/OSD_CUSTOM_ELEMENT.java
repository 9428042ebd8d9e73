/*
 * Describes one custom display item: a type code, 256-byte content, 32-byte font name, integer
 * size and 32-byte color buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 自定义行显示项
public class OSD_CUSTOM_ELEMENT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public	int					type;								// 项类型, OSD_CUSTOM_ELEMENT_TYPE
	public	byte				content[] = new byte[256];			// 项内容
	public	byte				fontName[] = new byte[32];			// 字体名
	public	int					size;								// 字号
	public	byte				color[] = new byte[32];				// 颜色
}
