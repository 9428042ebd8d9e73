/*
 * Input that marks or unmarks recordings on a channel between two times, both created at
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 标记时间段录像 */
public class NET_IN_SET_MARK_FILE_BY_TIME  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/** 通道号 */
	public int channel;
	
	/** 是否标记 */
	public boolean enabled;
	
	/** 文件录像开始时间 */
	public NET_TIME_EX startTime = new NET_TIME_EX(); 
	
	/** 文件录像结束时间 */
	public NET_TIME_EX endTime = new NET_TIME_EX();
}
