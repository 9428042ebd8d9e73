/*
 * Just two int constants, 0 for normal and 1 for synchronous playback; no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 回放模式结构
 * 
 */

public class DEC_PLAYBACK_MODE   implements Serializable{
	private static final long serialVersionUID = 1L;
	// 普通模式
	public static final int PLAYBACK_MODE_NORMAL = 0;
	// 同步回放模式
	public static final int PLAYBACK_MODE_SYNC = 1;
	
}
