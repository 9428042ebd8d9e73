/*
 * Holds fisheye correction settings; the constructor creates the polygon area so it is non-null
 * once constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 鱼眼矫正配置
 *
 */
public class CFG_FISH_EYE implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_FISH_EYE()
	{
		this.area = new CFG_POLYGON();
	}
	public int mode;	//模式
	public float scale;	//缩放比例
	public byte type;	//鱼眼类型
	public byte direction; //安装方式
	public CFG_POLYGON area;
}
