/*
 * Wi-Fi search record holding a channel, a finished flag, a count of devices found and a 1024-slot
 * device array. It also holds basic info and GPS info, both created at field initialisation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_WIFI_SEARCH_INFO implements Serializable{
    /**
     * This version id differs from the 1L used elsewhere. Changing it stops previously serialized
     * instances from deserializing.
     */
    private static final long serialVersionUID = 1432723142127848752L;

    public int              channel;                    // 通道号
    public boolean          isFinished;                 // 当前是否搜索结束
    public int              count;                      // 成功获取到的Wifi设备个数
	public NET_WIFI_DEV_INFO[]	devices                 = new NET_WIFI_DEV_INFO[1024];    // 从设备获取到的  Wifi 详细信息
	public NET_WIFI_BASIC_INFO  basicInfo               = new NET_WIFI_BASIC_INFO(); // 设备支持Wifi 连接类型个数
	public NET_WIFI_GPS_INFO    gpsInfo                 = new NET_WIFI_GPS_INFO();

    /** 构造函数 */
    public ALARM_WIFI_SEARCH_INFO()
    {
		// Pre-allocates all 1024 device entries, so each instance builds that many objects
		// whatever count ends up holding.
		for(int i = 0; i < devices.length; i++){
			devices[i] = new NET_WIFI_DEV_INFO();
		}
    }
}
