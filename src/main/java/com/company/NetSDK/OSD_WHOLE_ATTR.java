/*
 * Groups an enable flag, a rectangle, and blink and transparency flags. The constructor creates
 * rect so it is non-null from the start.
 */
package com.company.NetSDK;

import java.io.Serializable;

//叠加属性基类
public class OSD_WHOLE_ATTR implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public boolean				enabled; //是否启用属性功能
	public CFG_RECT				rect;//区域
	public boolean				blink;//是否闪烁
	public boolean				transparent;//是否透明,无背景？
	
	public OSD_WHOLE_ATTR() {
		rect = new CFG_RECT();
	}
}
