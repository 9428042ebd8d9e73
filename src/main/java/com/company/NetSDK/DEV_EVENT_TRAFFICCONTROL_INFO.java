package com.company.NetSDK;

import java.io.Serializable;

// 交通管制事件
public class DEV_EVENT_TRAFFICCONTROL_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int	channel ;  /*通道*/
	public double timestamp ; /*事件发生时间戳*/
	public int eventType; /*事件类型*/
	public byte status; /*
					 * 按位禁用,
					 * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点预置点有效。
					 * 主要用于高级规则跟快球结合时，规则发生变化时 ，联动此规则相关联的快球的预置点编号存在或不存在。
					 * 仅预置点可用时才进行联动
					 */
	public byte	flag; /*
					 * 高级规则事件扩展，按位表示 0-没有对应的智能事件动作，1-进入，2-离开(事件结束)
					 */
	public int level; /* 等级 */
	public byte[] name = new byte[128]; /*Name of Rule*/
	public NET_TIME_EX utcTime; /*事件发生的时间*/
	/**
	 * A single scene object, created in the constructor.
	 */
	public SDK_MSG_OBJECT sceneObject; /*装载场景线程结构体,Object*/
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); /*录像文件的相关信息*/
	/**
	 * Only utcTime and sceneObject are built here. name and fileInfo come from their initializers.
	 */
	public DEV_EVENT_TRAFFICCONTROL_INFO(){
		this.utcTime = new NET_TIME_EX();
		this.sceneObject = new SDK_MSG_OBJECT();
	}
}
