/*
 * Serializable face detection query with a channel, an enable flag, start and end times, a nested
 * detail filter and a frame count. All three nested objects are created at construction, so none
 * is null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MEDIAFILE_FACE_DETECTION_PARAM implements Serializable {

	private static final long					serialVersionUID	= 1L;
	public int									channel;						//通道号
	public boolean								enabled;						//是否启用
	public NET_TIME								startTime				= new NET_TIME();									//数据图像起始时间
	public NET_TIME								endTime					= new NET_TIME();										//数据图像结束时间
	public MEDIAFILE_FACE_DETECTION_DETAIL_PARAM	detailParam				= new MEDIAFILE_FACE_DETECTION_DETAIL_PARAM();
	public int									count;											// 人脸总帧数
}
