package com.company.NetSDK;

import java.io.Serializable;

/**
 * Holds one wander event. The three arrays are sized 16, 16 and 20, and the constructor fills
 * every slot.
 */
public class DEV_EVENT_WANDER_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int channel;    //事件产生的通道号
	public int lane;      //触发违章的车道号
	public int status;   //动作状态，标识事件的开始和结束0-表示脉冲，1-表示事件开始，2-表示事件结束
	public int direction;    //0,正前方，1,右前方，2,正后方，3,左后方 4,右后方 5,左前方 6,未知
	public byte plateColor;  //车牌颜色 0:Other 1:Blue 2:Yellow 3:White 4:Black(黄绿色) 5:Green(保留)
	public byte plateType;  //车牌类型 0:Other 1:Normal(蓝牌,黄牌) 2:Yellow(农黄牌) 3:Double(双层黄牌) 4:Police(警牌) 5: Armed (武警)6:Militia(民兵)
	public int count;    //事件个数：总数
	public double duration;   //事件持续的时间，单位秒
	public int flag;   //0x0000001:标识字段有效	标志位，按位表示Flag中那些字段有效
	public int level;        //循环逗留级别
	public int sceneId; //事件时间的场景ID（DH_LINEGROUP_UNKNOW -- 未知场景 DH_LINEGROUP_DEFAULT -- 默认场景 1 ~ 255 -- 自定义场景）
	public byte[] reserved = new byte[128];   //保留字段
	public NET_TIME_EX eventTime = new NET_TIME_EX();   //绝对到达当前帧的时间
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();   //snap文件信息
	public SDK_MSG_OBJECT[] msgObjects = new SDK_MSG_OBJECT[16];
	public SDK_POLY_POINTS[] polyPoints = new SDK_POLY_POINTS[16];
	public SDK_POINT[] points= new SDK_POINT[20];   //20代表点的数目
	public byte[] filePath = new byte[260]; 
	
	/**
	 * The loop bounds 16 and 20 must match the array sizes above. A larger bound throws an index
	 * exception, and a smaller one leaves null slots.
	 */
	public DEV_EVENT_WANDER_INFO() {
		for(int i=0; i<16; i++) {
			msgObjects[i] = new SDK_MSG_OBJECT();
			polyPoints[i] = new SDK_POLY_POINTS();
		}
		
		for(int j=0; j<20; j++) {
			points[j] = new SDK_POINT();
		}
	}
}
