/*
 * Holds radar settings: communication properties, enable and alarm flags, sensitivity, distance
 * bounds and send interval, with nested blocks created at construction so callers fill them in
 * place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_RADAR_CONFIG implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public SDK_COMM_PROP commProp = new SDK_COMM_PROP(); //数据信息
	public boolean enable;       //雷达的使能
	public int sensitivity;      //灵敏度,来自xml配置,取值范围未知[1-5]
	public int minDistance;      //最小距离,来自xml配置,取值范围未知[0-99]
	public int maxDistance;      //最大距离,来自xml配置,取值范围未知[0-99]
	public DEV_DAHUA_RADAR_CONFIG radarDeviceConfig = new DEV_DAHUA_RADAR_CONFIG();    //雷达信息
	public int interval;         //发送间隔
	public boolean alarmEnable;  //报警开关
}
