/*
 * Holds 16 templates; building one instance creates 16 times 128, or 2048, key objects up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 红外转接板模板列表信息
 *
 */
public class CFG_INFRARED_BOARD_TEMPLATE_GROUP implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_INFRARED_BOARD_TEMPLATE_GROUP()
	{
		for(int i=0;i<this.templates.length;i++)
			this.templates[i] = new CFG_INFRARED_BOARD_TEMPLATE();
	}
	public CFG_INFRARED_BOARD_TEMPLATE[] templates = new CFG_INFRARED_BOARD_TEMPLATE[16];//模板信息
    public int count;//模板个数
}
