/*
 * Wraps one OSD_WHOLE_ATTR, created eagerly so wholeAttr is non-null right after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

//叠加属性方案，现阶段只有全局属性，只有一个实例
public class OSD_ATTR_SCHEME implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public OSD_WHOLE_ATTR		wholeAttr = new OSD_WHOLE_ATTR();//全局属性
}
