/*
 * Holds one event record that keeps an array of 16 SDK_MSG_OBJECT entries in sceneObjects instead
 * of a single sceneObject. The constructor creates every reference field, then fills the 20
 * regionPoints slots and the 16 sceneObjects slots. Each element is therefore a separate non-null
 * object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_RIOTERL_INFO implements Serializable{

	private static final long serialVersionUID = 1L;
	public int channel; 	/* 通道 	  */
	public double timestamp; /* 时间戳	  */
	public int eventType; 	/* 事件类型  */
	public int duration; 	/*事件动作/状态持续时间，单位：秒  */
	public byte status; 		/*按位禁用,
								 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点预置点有效。
								 * 主要用于高级规则跟快球结合时，规则发生变化
								 *时 ，联动此规则相关联的快球的预置点编号存在或不存在。 仅预置点可用时才进行联动
								 */
	public byte flag; 			/* 高级规则事件扩展，按位表示 0-没有对应的智能事件动作，1-进入，2-离开(事件结束) */
	public int level; 			/* 告警级别 */
	public int count; 			/*个数 */
	public int size; /*占比*/
	public int speed; /*平均速度*/
	public byte[] name; /* 规则名称 */
	public NET_TIME_EX utcTime;		/* 事件发生的时间  */
	public SDK_MSG_OBJECT[] sceneObjects; 
										/*装载场景线程结构体		RealLoadPicture下载图片ID  */
	public SDK_EVENT_FILE_INFO fileInfo; /*录像文件的相关信息*/
	public SDK_POINT[] regionPoints; /*多边形区域 */
	public byte[] reserved; /*保留字节*/
	
	public DEV_EVENT_RIOTERL_INFO()
	{
		this.name = new byte[128];
		this.utcTime = new NET_TIME_EX();
		this.sceneObjects = new SDK_MSG_OBJECT[16];
		this.fileInfo = new SDK_EVENT_FILE_INFO();
		this.regionPoints = new SDK_POINT[20];
		this.reserved = new byte[256+4];
		for(int i = 0; i < 20; i++)
		{
			this.regionPoints[i] = new SDK_POINT();
		}
		// The bound 16 must match the size used when sceneObjects was allocated above; a larger
		// bound would throw ArrayIndexOutOfBoundsException.
		for(int i = 0; i < 16; i++)
		{
			this.sceneObjects[i] = new SDK_MSG_OBJECT();
		}
	}
}
