/*
 * Stores one event record whose reference fields are all allocated by initializers. That leaves
 * the constructor only the job of filling the 20 regionPoints slots with SDK_POINT objects, since
 * creating the array does not create its elements. There is no reserved buffer here, so
 * regionPoints is the last field.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 黑屏事件,遮档事件,模糊事件
 */
public class DEV_EVENT_PASTE_INFO implements Serializable{
    
    private static final long serialVersionUID = 1L;
    public int                channel;          /* 通道 	 	*/ 
	public double             timestamp;        /* 时间戳     */
	public int                eventType;        /* 事件类型   */
	public int                duration;         /*事件动作/状态持续时间，单位：秒*/
	public byte               status;           /*按位禁用,
												  Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-支持预置点，Bit3-不支持预置点
												  预置点有效。主要用于高级规则跟快球结合时，规则发生变化时，联动此规则相关联的
												  快球的预置点编号存在或不存在。仅预置点可用时才进行联动 
												 */
    public byte               flag;             /* 高级规则事件扩展，按位表示
												  0-没有对应的智能事件动作，1-进入，2-离开(事件结束) 
												*/
	public int                level;            /* 告警级别 */
	public int                count;            /*按照name输入的字符数目*/
	public byte[]             name = new byte[128];             /* 规则名称   */
	public NET_TIME_EX        utcTime = new NET_TIME_EX();      /* 事件发生的时      */
	public SDK_MSG_OBJECT     sceneObject = new SDK_MSG_OBJECT();                       
											   /* 装载场景线程结构体; 上传抓图ID,用RealLoadPicture下载图片 */
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
											   /* 录像文件的相关信息 */
	public SDK_POINT[]        regionPoints  = new SDK_POINT[20];               
											   /* 多边形区域，（仅遮挡报警使用）*/ 
	public DEV_EVENT_PASTE_INFO()
	{
	    // The bound 20 repeats the array length; changing one without the other would either leave
	    // null slots or throw ArrayIndexOutOfBoundsException.
	    for(int i = 0; i < 20; i++)
	    {
	        this.regionPoints[i] = new SDK_POINT();
	    }
	}
}
