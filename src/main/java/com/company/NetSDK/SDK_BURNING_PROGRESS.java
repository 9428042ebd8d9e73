/*
 * Holds one snapshot of a burn operation's progress as public fields. The constructor only creates
 * the time object, so time is never null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BURNING_PROGRESS implements Serializable {
    private static final long serialVersionUID = 1L;
	/** 刻录进度状态 */
	public byte state;
	/** 刻录阶段 */
	public byte stage;
	/** 刻录错误码 */
	public byte errorCode;
	/** 标志 */
	public byte flags;
	/** 文件总大小 */
	public int totalSize;
	/** 已刻录大小 */
	public int burnedSize;
	/** 刻录进度百分比 */
	public int percent;
	/** 刻录速度 */
	public int speed;
	/** 已刻录时间 */
	public int elapsed;
	/** 剩余时间 */
	public int remaining;
	/** 当前刻录时间 */
	public NET_TIME time;
    public SDK_BURNING_PROGRESS() {
    	time = new NET_TIME();
    }
}
