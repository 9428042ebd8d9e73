/*
 * Holds one event record with three parallel 20-slot point arrays: regionPoints, trackPoints and
 * directionPoints. Every reference field is declared bare and created in the constructor, which
 * allocates the arrays first and then fills each one in its own loop. As a result the three arrays
 * never share SDK_POINT objects, and nothing is null afterwards.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 逆行检测
public class DEV_EVENT_RETROGRADEDETECTION_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel; 	/* 通道  */ 
	public double timestamp;  /* 时间戳	   */
	public int eventType; 	/* 事件类型   */
	public int duration; 	/* 事件动作 持续时间/状态/持续时间/秒*/
	public int level; 	/* 告警级别 */
	public int count; /* 目标个数 */
	public byte status; 		/*
								 * 按位禁用,
								 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点预置点有效。
								 * 主要用于高级规则跟快球结合时，规则发生变化时，联动此规则相关联的快球的预置点编号存在或不存在。
								 * 仅预置点可用时才进行联动
								 */
	public byte flag; 			/* 高级规则事件扩展，
								 * 按位表示0-没有对应的智能事件动作，1-进入，2-离开(事件结束)
								 */
									
	public int size; 
	public int speed; /*逆行平均速度*/
	public int angle; /*逆行平均角度*/
	public byte[] name; /* 规则名称 */
	public NET_TIME_EX utcTime;	/* 事件发生的时间	*/	
	public SDK_MSG_OBJECT sceneObject; /*装载场景线程结构体 	*/
	public SDK_POINT[] regionPoints; /* 区域 */
	public SDK_POINT[] trackPoints;/* 轨迹点*/
	/**
	 * Allocated with 20 slots like trackPoints, so an index that is valid in one of the three
	 * arrays is valid in all of them.
	 */
	public SDK_POINT[] directionPoints;
									/* 方向指向点，前向点，真实方向由此点指向下个轨迹点 */			
	public SDK_EVENT_FILE_INFO fileInfo; /*录像文件的相关信息*/
	public byte[] reserved; /*保留字节*/
	public DEV_EVENT_RETROGRADEDETECTION_INFO()
	{
		this.name=new byte[128];
		this.utcTime=new NET_TIME_EX();
		this.sceneObject=new SDK_MSG_OBJECT();
		this.regionPoints=new SDK_POINT[20];
		this.trackPoints=new SDK_POINT[20];
		this.directionPoints=new SDK_POINT[20];
		this.fileInfo=new SDK_EVENT_FILE_INFO();
		// 256+4 = 260 bytes; this class does not use it.
		this.reserved=new byte[256+4];
		for(int i = 0; i < 20; i++)
		{
			this.regionPoints[i] = new SDK_POINT();
		}
		for(int i = 0; i < 20; i++)
		{
			this.trackPoints[i] = new SDK_POINT();
		}
		for(int i = 0; i < 20; i++)
		{
			this.directionPoints[i] = new SDK_POINT();
		}
	}
}
