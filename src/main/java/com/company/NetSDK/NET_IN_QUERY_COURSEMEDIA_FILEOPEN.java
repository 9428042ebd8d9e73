/*
 * Input for opening a course media search: start and end times created up front, and the course
 * name in a 128-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 打开查询 */
public class NET_IN_QUERY_COURSEMEDIA_FILEOPEN implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 录像记录开始时间，取值范围[0，结束时间] */
	public NET_TIME startTime = new NET_TIME();
	
	/** 录像记录结束时间，取值范围[开始时间，无限大] */
	public NET_TIME endTime = new NET_TIME();
	
	/** 课程名称 */
	public byte[] courseName = new byte[128];
}
