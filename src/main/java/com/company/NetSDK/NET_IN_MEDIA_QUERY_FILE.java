package com.company.NetSDK;

import java.io.Serializable;

/// 查询文件入参
public class NET_IN_MEDIA_QUERY_FILE  implements Serializable{
	/**
	 * Arrays are preallocated: four 128-byte partition buffers, 256 file indexes and 128 record
	 * types. A fileType of 0 places no limit on file type.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * path has no default and stays null until set.
	 */
	public String path;
	/** 通道号 */
	public int channel;	
	/**文件类型, 由于扩展性要求, 采用掩码方法, 可以按位或
		值	类型	                        含义
		0	NET_RECORD_TYPE_ALL		无限制, 表示查所有文件
		1	NET_RECORD_TYPE_COMMON	普通录像
		2	NET_RECORD_TYPE_ALERT	外部报警
		3	NET_RECORD_TYPE_MOTION	动检报警
		4	NET_RECORD_TYPE_CARD	卡号录像
		5	NET_RECORD_TYPE_HAND	手动录像
		6	NET_RECORD_TYPE_EVENTALL	全部事件
	 */	
	public int fileType;
	/** 码流类型, 值为0~3 */
	public int streamType;
	/**文件分区,按位或  2,4区1、5区2、6区3、7区4 */	
	public byte diskNumber;
	/**保留字段 */	
	public int fileFlag;
	/** 起始时间 */
	public NET_TIME startTime = new NET_TIME();
	/** 结束时间 */
	public NET_TIME endTime = new NET_TIME();
	/**最多4个分区*/	
	public byte[][] partitions = new byte[4][128];
	/**开始序号 */
	public int beginIndex;
	/**文件所在序号集合,当需要按照文件序号来查询文件时使用 */	
	public int[] fileIndexes= new int[256];
	/**录像类型列表 0-定时录像，1-动检录像，2-普通录像，3-报警录像，4-用户触发不定时录像，6-音频录像，7-透明串口录像，8-解码录像，9-抓图录像，10-机器录像，11-交通事件录像，12-强制录像，

											13-定时抓图，14-网络端录像，15-确认报警录像，16-呼叫报警录像，17-和用户结合触发报警录像 */
	public int[] recordTypes = new int[128];
	/**最大文件数*/	
	public int maxCount;
	/**录像卡扩展信息 */
	public NET_RECORD_CARD_INFO cardInfo = new NET_RECORD_CARD_INFO();
}
