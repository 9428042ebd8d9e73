/*
 * Callback receiving analyzer data: a type value, an alarm payload as an Object whose concrete
 * class depends on that type, and a byte buffer.
 */
package com.company.NetSDK;

public interface CB_fAnalyzerData {
	// pAlarmInfo:NET_DEV_CHN_COUNT_INFO时， pAlarmInfo解析为结构体 NET_DEV_CHN_COUNT_INFO；
	// NET_VIDEODIAGNOSIS_ALARM ， pAlarmInfo解析为结构体 NET_VIDEODIAGNOSIS_ALARM;
	// NET_RADIOMETRYDATA_TYPE , pAlarmInfo解析为结构体 NET_RADIOMETRY_RADIOMETRYDATA；
    // NET_ALARM_VEHICLE_TRAFFIC_LIGHT_INFO,pAlarmInfo解析为结构体NET_ALARM_VEHICLE_TRAFFIC_LIGHT_INFO；
	// NET_ALARM_ALARMING_RISE_FALL_BAR_INFO,pAlarmInfo解析为结构体NET_ALARM_ALARMING_RISE_FALL_BAR_INFO；
	int onAnalyzerData(double analyzerType, Object pAlarmInfo, double bAlarmThreadExit, byte[] pBuffer, double dwBufSize);
}
