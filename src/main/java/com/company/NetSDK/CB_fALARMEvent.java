package com.company.NetSDK;

/**
 * 报警订阅回调
 */
public interface CB_fALARMEvent {
	// pAlarmInfo:NET_CLIENT_STATE时（变长），pAlarmInfo解析为结构体NET_CLIENT_STATE；
	// NET_WIRELESS_WARNINGSTATE_INFO时（变长），pAlarmInfo解析为结构体NET_WIRELESS_WARNINGSTATE_INFO；
	// NET_DEV_DISKCTRL_ALARM时， pAlarmInfo解析为结构体 NET_DEV_DISKCTRL_ALARM
	int onAlarmEvent(double alarmType, Object pAlarmInfo, double pBuffer, byte[] dwBufLen, double dwUser);
}
