/*
 * Player lookup input: a split ID, a player name, a window ID and a player type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取播放器 */
public class NET_IN_SPLIT_GET_PLAYER implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 分割策略id,取值范围[0, 1023] */
	public int splitId;
	
	/** 播放器名称,取值范围[0, 32] */
	public String playerName;
	
	/** 窗口ID */
	public int windowId;
	
	/** 播放器类型 */
	public int playerType;
}
