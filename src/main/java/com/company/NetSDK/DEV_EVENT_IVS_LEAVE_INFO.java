/*
 * Holds one event record as plain public fields, with every nested object and array allocated up
 * front so callers can fill them in place. The constructor's only job is to put an SDK_POINT in
 * each of the 20 points slots, because creating an array of objects leaves every element null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_IVS_LEAVE_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int				channel;					// 通道
	public double			timestamp;					// 事件发生时间戳
	public int				eventType;					// 事件类型
	public byte[]			name = new byte[128];		// 规则名称
	public NET_TIME_EX		utcTime = new NET_TIME_EX();// 事件发生的时间
	public SDK_MSG_OBJECT	sceneObject = new SDK_MSG_OBJECT();
														// 装载场景线程结构体
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
														// 录像文件的相关信息
	// IVS结构扩展
	public int				level;				    	//告警级别
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();   //分辨率信息
	public SDK_POINT[]		points = new SDK_POINT[20]; //多边形区域点坐标
	public byte direction;
	public byte status;								/*按位禁用,
													Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点
													预置点有效。主要用于高级规则跟快球结合时，规则发生变化时，联动此规则相关联的
													快球的预置点编号存在或不存在。仅预置点可用时才进行联动	*/
	public DEV_EVENT_IVS_LEAVE_INFO()
	{
		for (int i = 0; i < 20; i++) {
			this.points[i] = new SDK_POINT();
		}
	}
}
