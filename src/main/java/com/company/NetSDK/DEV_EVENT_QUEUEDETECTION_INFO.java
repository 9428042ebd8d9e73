package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_QUEUEDETECTION_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel; /* 通道号 */
	public double	timestamp;/* 事件时间戳 */
	public int	eventType; /*	事件类型  */
	public byte		status; /*
								 * 按位禁用,
								 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点预置点有效。
								 * 主要用于高级规则跟快球结合时，规则发生变化时 ，联动此规则相关联的快球的预置点编号存在或不存在。
								 * 仅预置点可用时才进行联动
								 */
	public byte		flag; /*
								 * 高级规则事件扩展，按位表示
								 * 0-没有对应的智能事件动作，1-进入，2-离开(事件结束)
								 */
	public int count; 	/*队列人数 */
	public byte[] name = new byte[128];/* 规则名称*/
	public NET_TIME_EX utcTime; /* 事件发生的时间 */
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); /*录像文件的相关信息*/
	/**
	 * Only two slots: index 0 is the start point and index 1 the end point. The constructor fills
	 * both.
	 */
	public SDK_POINT[] queuePoints = new SDK_POINT[2]; /* 0-起点(服务台)，1-终点*/


	/**
	 * Creates utcTime and the queue points. name and fileInfo come from their initializers.
	 */
	public DEV_EVENT_QUEUEDETECTION_INFO(){
		this.utcTime = new NET_TIME_EX();
		for (int i = 0; i < queuePoints.length; i++) {
			queuePoints[i] = new SDK_POINT();
		}
	}
	

}
