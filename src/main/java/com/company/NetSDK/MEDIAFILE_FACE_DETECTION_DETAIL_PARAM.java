/*
 * Serializable face image filter with an extended time object created on construction and two long
 * timestamps.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人脸图像信息过滤条件
 */
public class MEDIAFILE_FACE_DETECTION_DETAIL_PARAM implements Serializable {

	private static final long		serialVersionUID	= 1L;
	public NET_TIME_EX					time				= new NET_TIME_EX(); 
	public long						startTimestamp;												//时间戳
	public long						endTimestamp;													//时间戳
}
