/*
 * Holds up to eight fisheye mode entries; each mode builds eight windows, so one instance creates
 * 64 window objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 鱼眼配置结构体
 *
 */
public class CFG_FISHEYE_DETAIL_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_FISHEYE_DETAIL_INFO()
	{
		for(int i=0;i<this.modes.length;i++)
			this.modes[i] = new CFG_FISHEYE_MODE_INFO();
	}
	public CFG_FISHEYE_MODE_INFO[] modes = new CFG_FISHEYE_MODE_INFO[8];
    public int count;//实际设置的模式个数
}
