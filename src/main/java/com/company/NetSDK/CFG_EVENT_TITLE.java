/*
 * Holds a title's text and display style; the constructor creates the area, size and both colour
 * objects, so they start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 相关事件的标题信息
 *
 */
public class CFG_EVENT_TITLE implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_EVENT_TITLE()
	{
		this.area = new CFG_POLYGON();
    	this.size = new CFG_SIZE();
    	this.fontColor = new CFG_RGBA();
    	this.backColor = new CFG_RGBA();
	}
	public byte[] text = new byte[64];//标题内容,64个字节
	public CFG_POLYGON area;//有效区域
	public CFG_SIZE size; //字体大小
	public CFG_RGBA fontColor;//字体颜色
	public CFG_RGBA backColor;//背景色
	
}
