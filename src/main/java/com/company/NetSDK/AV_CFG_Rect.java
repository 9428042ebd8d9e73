/*
 * Rectangle given as four int edges, left, top, right and bottom, with no ordering enforced
 * between them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_Rect implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int left; 										// 左坐标
	public int top; 										// 上坐标
	public int right; 										// 右坐标
	public int bottom; 										// 下坐标
}
