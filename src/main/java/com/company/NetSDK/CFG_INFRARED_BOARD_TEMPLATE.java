/*
 * Holds one infrared board template with up to 128 key entries created on construction, each
 * carrying 96 chars of name and code storage.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 红外转接板模板信息
 *
 */
public class CFG_INFRARED_BOARD_TEMPLATE implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_INFRARED_BOARD_TEMPLATE()
	{
		for(int i=0;i<this.keys.length;i++)
			this.keys[i] = new CFG_INFRARED_KEY();
	}
	public int id;//模板ID
	public char[] name = new char[64];//模板名称
	public int type;//转接板类型
    public CFG_INFRARED_KEY[] keys = new CFG_INFRARED_KEY[128];//按键列表
    public int keyCount;//按键个数
}
