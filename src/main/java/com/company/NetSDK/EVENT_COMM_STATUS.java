package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_COMM_STATUS  implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Single-byte codes. The listed alarm values 0-5 and fault values 0-7 all fit in a signed
	 * byte.
	 */
	public byte alarmState; //  0-无报警 1-车门打开 2-车门关闭	3-超过限定速度 4-越过警戒线	5-驾驶上方向报警
	
	public byte faultState; //  0-正常 1-故障 2-未初始化 3-未启用 4-未连接 5-已移除 6-错误	7-不适用
}
