/*
 * Holds one event record in which every reference field is declared without an initializer and
 * created in the constructor. Any instance made without running this constructor therefore has
 * null members. regionPoints and trackPoints each get 20 SDK_POINT objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_MOVE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	public int channel; /* 通道 */
	public double timestamp; /* 时间戳	  */
	public int eventType; /* 事件类型  */
	public byte flag; /* 状态：0-没有对应的智能事件动作，1-进入，2-离开(事件结束) */
	public byte status; /*
					 * 按位禁用,
					 * 
					 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，
					 * Bit3-
					 * 不支持预置点预置点有效。主要用于高级规则跟快球结合时，规则发生变化时
					 * ，联动此规则相关联的快球的预置点编号存在或不存在。仅预置点可用时才进行联动
					 */
	public int	 duration; /*事件动作/状态持续时间，单位：秒*/
	public int count; /* 变化块数 */
	public int size; /* 变化大小 */
	public int level; /* 告警级别*/
	public int threshold; /*灵敏度，能检测到的最小运动物的物理大小，默认30CM-1M*/
	public byte[] name; /* 规则名称 */
	public NET_TIME_EX utcTime;			/* 事件发生的时间 */
	public SDK_MSG_OBJECT sceneObject;
	/*装载场景线程结构体	 RealLoadPicture下载图片ID */
	public SDK_EVENT_FILE_INFO fileInfo;
	public SDK_POINT[] regionPoints; /*区域*/
	public byte[] reserved;/*保留字节*/
	public SDK_POINT[] trackPoints;/* 轨迹点*/

	public DEV_EVENT_MOVE_INFO() {
		this.regionPoints = new SDK_POINT[20];
		this.utcTime = new NET_TIME_EX();
		this.sceneObject = new SDK_MSG_OBJECT();
		this.fileInfo = new SDK_EVENT_FILE_INFO();
		this.name = new byte[128];
		// 256+4 = 260 bytes, the same reserved size used by several other event classes in this
		// package.
		this.reserved = new byte[256+4];
		this.trackPoints = new SDK_POINT[20];
		for (int i = 0; i < 20; i++)
			this.regionPoints[i] = new SDK_POINT();
		// trackPoints is filled separately from regionPoints, so the two arrays never share
		// SDK_POINT objects.
		for (int i = 0; i < 20; i++)
			this.trackPoints[i] = new SDK_POINT();
	}


	
	
}
