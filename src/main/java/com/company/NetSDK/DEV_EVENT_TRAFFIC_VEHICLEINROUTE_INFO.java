package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车占道信息
 */
public class DEV_EVENT_TRAFFIC_VEHICLEINROUTE_INFO implements Serializable
{
	/**
	 * Fixed serialization id. Changing it makes earlier serialized instances unreadable. The
	 * nested objects below are created eagerly, so a fresh instance can be filled in place.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 事件产生的通道号*/
	public int channel;
	/** 触发违章的车道号 */
	public int lane;
	/** 车牌颜色 0:Other 1:Blue 2:Yellow 3:White 4:Black(黄绿色) 5:Green(保留) */
	public byte plateColor;
	/** 车牌类型 0:Other 1:Normal(蓝牌,黄牌) 2:Yellow(农黄牌) 3:Double(双层黄牌) 4:Police(警牌) 5:Armed (武警)6:Militia(民兵) */
	public byte plateType;
	/** 事件个数：总数*/
	public int count;
	/** 事件发生时车辆的速度（km/h）*/
	public double speed;
	/** 动作状态 */
	public int status;
	/** 标志位，按位表示Flag中那些字段有效 0x00000001:表示nDirection字段有效*/
	public int flag;
	/** 0,正前方，1,右前方，2,正后方，3,左后方 4,右后方 5,左前方 6,未知*/
	public int direction;
	/** 事件提交时间 */
	public NET_TIME_EX eventTime = new NET_TIME_EX();
	/** 车牌信息 */
	public SDK_MSG_OBJECT plateObject = new SDK_MSG_OBJECT();
	/** 车辆属性 */
	public SDK_MSG_OBJECT vehicleObject = new SDK_MSG_OBJECT();
	/** 交通灯信息 */
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	/** 文件信息 */
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();
	/** 分辨率信息 */
	public SDK_RESOLUTION_INFO resolution = new SDK_RESOLUTION_INFO();
	/** 保留字段 */
	public byte[] reserved = new byte[128];
	/** 智能事件通用字段，含目标框、目标类型等。*/
	public EVENT_COMM_INFO commInfo = new EVENT_COMM_INFO();
}
