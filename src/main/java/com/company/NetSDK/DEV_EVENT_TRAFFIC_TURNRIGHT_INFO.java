package com.company.NetSDK;

import java.io.Serializable;

/**
 * Holds one turn-right traffic event. Every nested object and the reserved array are created here,
 * so callers can fill fields in place without null checks.
 */
public class DEV_EVENT_TRAFFIC_TURNRIGHT_INFO implements Serializable
{
	/**
	 * Fixed serialization id. Changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 事件产生的通道号
	 */
	public int channel;
	/**
	 * 触发违章的车道号
	 */
	public int lane;
	/**
	 * 动作状态，标识事件的开始和结束0-表示脉冲，1-表示事件开始，2-表示事件结束
	 */
	public int status;
	/**
	 * 0,正前方，1,右前方，2,正后方，3,左后方 4,右后方 5,左前方 6,未知
	 */
	public int direction;
	/**
	 * 车牌颜色 0:Other 1:Blue 2:Yellow 3:White 4:Black(黄绿色) 5:Green(保留)
	 */
	public byte plateColor;
	/**
	 * 车牌类型 0:Other 1:Normal(蓝牌,黄牌) 2:Yellow(农黄牌) 3:Double(双层黄牌) 4:Police(警牌) 5: Armed (武警)6:Militia(民兵)
	 */
	public byte plateType;
	/**
	 * 事件个数：总数
	 */
	public int count;
	/**
	 * 事件发生时车辆的速度（km/h）
	 */
	public double speed;
	/**
	 * 动作标志：0x0000001:标识字段有效 标志位，按位表示Flag中那些字段有效
	 */
	public int flag;
	/**
	 * 绝对到达当前帧的时间
	 */
	public NET_TIME_EX eventTime = new NET_TIME_EX();
	/**
	 * 车牌信息
	 */
	public SDK_MSG_OBJECT plateObject = new SDK_MSG_OBJECT();
	/**
	 * 车辆信息
	 */
	public SDK_MSG_OBJECT vehicleObject = new SDK_MSG_OBJECT();
	/**
	 * snap文件信息
	 */
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
	/**
	 * 分辨率信息
	 */
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();
	/**
	 * 交通灯信息
	 */
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	/**
	 * 保留字节
	 */
	public byte[] reserved = new byte[128];
	/**
	 * This uses the no-argument constructor, so commInfo.msgObjects stays null and objectCount is
	 * 0 until set.
	 */
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO();
}
