/*
 * Serializable face recognition record holding source and face pictures, a message object, a time,
 * a 260-byte file path and 50 candidate slots with matching picture paths. The instance
 * initializer creates an object for every slot, so no entry starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人脸识别参数
 */
public class MEDIAFILE_FACERECOGNITION_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean						enabled;													// 是否启用
	public SDK_PIC_INFO_EX				sourcePic				= new SDK_PIC_INFO_EX();
	public SDK_MSG_OBJECT				msgObject				= new SDK_MSG_OBJECT(); 	//消息对象参数
	public int							faceCount;													//	脸数量
	public SDK_PIC_INFO_EX				facePic					= new SDK_PIC_INFO_EX();	//脸部相片信息
	public int							candidateCount;
	public CANDIDATE_INFO[]				candidates				= new CANDIDATE_INFO[50];
	public NET_CANDIDAT_PIC_PATHS[]		candidatePicPaths		= new NET_CANDIDAT_PIC_PATHS[50];
	public NET_TIME						time					= new NET_TIME();
	public byte[]						filePath				= new byte[260];
	{
		// One loop fills both arrays up to candidates.length, so candidatePicPaths must be at
		// least as long or the loop throws ArrayIndexOutOfBoundsException. faceCount and
		// candidateCount are not derived from either array.
		for (int i = 0; i < candidates.length; i++) {
			candidates[i] = new CANDIDATE_INFO();
			candidatePicPaths[i] = new NET_CANDIDAT_PIC_PATHS();
		}
	}
}
