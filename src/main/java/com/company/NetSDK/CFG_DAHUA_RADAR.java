/*
 * Holds settings for one high-definition radar; the constructor creates all three
 * speed-configuration objects so none start as null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 高清雷达的配置信息
 *
 */
public class CFG_DAHUA_RADAR implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_DAHUA_RADAR() {
		this.carSpeed1 = new CFG_RADAR_CARSPEED();
		this.carSpeed2 = new CFG_RADAR_CARSPEED();
		this.carSpeed3 = new CFG_RADAR_CARSPEED();
	}
	public boolean enabled; 					// 该高清雷达是否开启
	public int radarType; 				 		// 雷达类型
	public int range; 							//雷达检测距离
	public int angle ;							//雷达角度
	public boolean reverse;				// 反转
	public CFG_RADAR_CARSPEED carSpeed1;//第1种雷达关联速度配置
	public CFG_RADAR_CARSPEED carSpeed2;//第2种雷达关联速度配置
	public CFG_RADAR_CARSPEED carSpeed3;//第3种雷达关联速度配置
	/**
	 * Fixed 256-byte buffer, zero-filled on creation; the class itself never reads or writes it.
	 */
	public byte[] radarData = new byte[256]; // 雷达数据
}
