/*
 * Serializable face recognition query with a channel, an enable flag, start and end times, a
 * person type, a similarity percentage and person info. It also holds a 260-byte file name and
 * feature data of 128 rows of 64 bytes, and every object field is created at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class MEDIAFILE_FACERECOGNITION_PARAM implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int							channel;														//通道号
	public boolean						enabled;													//是否启用
	public NET_TIME						startTime				= new NET_TIME();
	public NET_TIME						endTime					= new NET_TIME();
	public int							personType;													//人员类型
	public byte[][]						featureData				= new byte[128][64];
	public byte[]						fileName				= new byte[260];
	public int							similarity;													//相识度,百分制
	public FACERECOGNITION_PERSON_INFO	personInfo				= new FACERECOGNITION_PERSON_INFO();
}
