/*
 * Holds a cover count and mode with sixteen cover entries, each created by the constructor so none
 * is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 遮盖信息结构
 * 
 */

public class CFG_VIDEO_COVER implements Serializable{
	private static final long serialVersionUID = 1L;
	// 遮盖区域个数
	public int coverTotal;
	// 遮盖模式
	public int coverMode;
	// 遮盖信息
	public CFG_COVER_INFO covers[] = new CFG_COVER_INFO[16];
	
	public CFG_VIDEO_COVER(){
		for (int i = 0; i < 16; i++){
			covers[i] = new CFG_COVER_INFO();
		}
	}
}
