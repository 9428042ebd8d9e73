/*
 * Holds one fisheye install mode and its eight window entries, all allocated on construction;
 * windowCount is not updated by this class.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 鱼眼安装模式配置信息
 *
 */
public class CFG_FISHEYE_MODE_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_FISHEYE_MODE_INFO()
	{
		for(int i=0;i<this.windows.length;i++)
			this.windows[i] = new CFG_FISHEYE_WINDOW_INFO();
	}
	public int mode;//安装模式
	public CFG_FISHEYE_WINDOW_INFO[] windows = new CFG_FISHEYE_WINDOW_INFO[8];
    public int windowCount;//实际设置窗口数
}
