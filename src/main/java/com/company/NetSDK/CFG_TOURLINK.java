/*
 * A tour link: an enable flag, a tour number and a preset list of 256 slots, of which the first
 * count entries are used.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TOURLINK  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public boolean         enable; //是否使能
	public int             count;  //列表中预置点个数
    public int             tourNumber; //巡航编号
    public int[]           presets; //预置点列表
   
	public CFG_TOURLINK(){
		presets = new int[256];
	}
}
