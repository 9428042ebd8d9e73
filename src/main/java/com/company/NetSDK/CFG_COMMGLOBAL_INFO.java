/*
 * Holds communication-port extension settings, including an eight-entry scene list built from the
 * tag passed to the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 通信口扩展配置结构体
 *
 */
public class CFG_COMMGLOBAL_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public CFG_COMMGLOBAL_INFO(int Tag)
	{
		// 场景信息列表
		for ( int j = 0 ; j < 8 ; ++ j)
		{
		    // Each scene receives the same Tag value; the bound 8 must match the scenes array
		    // length.
		    scenes[j] = new CFG_SCENE_INFO(Tag);
		}
	}
	public boolean enabled; 	// 是否开启
	public boolean autoSwitch;	// 自动场景开关
	public int mode;			// 工作方式
	public int interval;		// 切换场景间隔时间
	public CFG_SCENE_INFO[] scenes = new CFG_SCENE_INFO[8];	// 场景信息列表
}
