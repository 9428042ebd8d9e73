/*
 * Common fields attached to smart events: object count, seats, attachments, rectangles, picture
 * offsets, temperatures and vehicle speeds. The no-argument constructor fills the fixed arrays of
 * 8 seats, 8 attachments, 8 rectangles and 6 pictures so that every slot is non-null. msgObjects
 * is left null unless the counted constructor runs, which first chains to the no-argument one and
 * then sizes msgObjects to the given count.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 智能事件通用字段，含目标框、目标类型等
public class EVENT_COMM_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
    public int   state;           // 状态  0：正常，1：异常
    public int   objectCount;     // 目标对象个数
    /**
     * Stays null after the no-argument constructor; only EVENT_COMM_INFO(int) allocates it, with
     * length equal to objectCount.
     */
    public  SDK_MSG_OBJECT_EX[] msgObjects;
    public  EVENT_COMM_SEAT[] seats   = new EVENT_COMM_SEAT[8]; 
    public  EVENT_COMM_ATTACHMENT[] attachments   = new EVENT_COMM_ATTACHMENT[8]; 
    public NET_RECT[] rects=new NET_RECT[8]; // 矩形区域
    public int   attachmentCount;   //  附属物个数
    public int   nRectCount;          // 矩形区域个数
	public  EVENT_PIC_INFO  [] pictures   = new EVENT_PIC_INFO[6];             //  解析图片信息执行矩形框 pictures[0]代表 snap file info; pictures[1]代表 scene image info;
    public  String detectRegionName; // 区域名称
    public NET_RFIDELETAG_INFO rfiidTag =new NET_RFIDELETAG_INFO();      //   RFID 电子标签信息
    public float  radiometryMin ;  // 最低温度   Nan 值代表无效
    public float  radiometryMax ;  // 最高温度   Nan 值代表无效
    public float  radiometryAvg ;  // 平均温度   Nan 值代表无效    
    public int radioState ; // 测温状态
    public String calleeCode;   //被叫机
	public String  brand;                            // 品牌
    public float   speed;                          //   速度，单位是 km/h
    public float   maxSpeed;                   // 最高车速
    public float   minSpeed;                   // 最低车速
    public float  avgSpeed;                    //平均车速
    public float   distance;                    // 与前车的间距,若值为 0，表示无间距
    public int  motionState;               // 车辆运动状态
    public float screenPosX;    //当前跟踪目标在显示窗口中的X坐标（单位：像素）
    public float screenPosY;    //当前跟踪目标在显示窗口中的Y坐标（单位：像素）
    public int picOverlapCount;          // 叠加图片数量
    public byte[] extraData=new byte[20];;
  
    public  EVENT_COMM_INFO()
    {
    
        for (int i = 0; i < 8; i++)
        {
 			this.seats[i] = new EVENT_COMM_SEAT();      
        }
         for (int i = 0; i < 8; i++)
        {
             this.attachments[i] = new EVENT_COMM_ATTACHMENT();      
        }
        
        for (int i = 0; i < 8; i++)
        {
            this.rects[i] = new NET_RECT();      
        }
         for (int i = 0; i < 6; i++)
        {
            this.pictures[i] = new EVENT_PIC_INFO();      
        }
       
    }
    /**
     * Example: EVENT_COMM_INFO(3) sets objectCount to 3 and builds three SDK_MSG_OBJECT_EX
     * entries; a count of 0 gives an empty array, and a negative count makes the allocation throw
     * NegativeArraySizeException.
     */
    public  EVENT_COMM_INFO(int pObjectCount)
    {
    	this();
    	this.objectCount=pObjectCount;
    	msgObjects=new SDK_MSG_OBJECT_EX[pObjectCount];
    	for (int i = 0; i < pObjectCount; i++)
    	{
    		msgObjects[i]=new SDK_MSG_OBJECT_EX();
    	}
    }
}
