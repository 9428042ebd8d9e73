package com.company.NetSDK;

/**
 * Callback for subscribed intelligent events. dwAlarmType decides the concrete class of
 * pAlarmInfo, as the list below shows, so an implementation must check it before casting; casting
 * to the wrong class throws ClassCastException. pBuffer carries image data, and only the first
 * dwBufSize bytes are valid. dwSequence tells whether more images follow this one. lAnalyzerHandle
 * tells which subscription the data belongs to. Types missing from the list have no mapping given
 * here, so pAlarmInfo stays an unknown Object for them.
 */
public interface CB_fAnalyzerDataCallBack {
	// 智能数据  (外层接口)
	// lAnalyzerHandle 返回的订阅句柄
	// dwAlarmType 报警事件类型，这里是指返回的在dwAlarmDecodeInfo缓冲中的结构体信息
	// pAlarmInfo 报警内容
	// pBuffer Jpeg图片缓存
	// dwSequence 是否有后续图片
	// dwReserved 保留
    // dwAlarmType为EVENT_IVS_TRAFFICGATE时，pAlarmInfo 解析为结构体 DEV_EVENT_TRAFFICGATE_INFO；
	// dwAlarmType为EVENT_IVS_TRAFFICRUNREDLIGHT时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_TRAFFICREDLIGHT_INFO；
	// dwAlarmType为EVENT_IVS_TRAFFICCONTROL时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFICCONTROL的；
	// dwAlarmType为EVENT_IVS_CROSSREGIONALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_CROSSREGION_INFO；
	// dwAlarmType为EVENT_IVS_CAMERASTATEEVENT时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_CAMERASTATE_INFO；
	// dwAlarmType为EVENT_IVS_TRAFFICSTATIC时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_STATIC_INFO；
	// dwAlarmType为EVENT_IVS_CROSSLINEALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_CROSSLINE_INFO；
	// dwAlarmType为EVENT_IVS_VEHICLE_SPEED_ALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_VEHICLESPEED_INFO；
	// dwAlarmType为EVENT_IVS_VEHICLE_GATE_ALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_VEHICLEGATE_INFO；
	// dwAlarmType为EVENT_IVS_VEHICLE_TRAFFICJUNCTION时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_VEHICLEJUNCTION_INFO；
	// dwAlarmType为EVENT_IVS_NOPASSING时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_NOPASSING_INFO；
	// dwAlarmType为EVENT_IVS_PARK_ALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_PARKING_INFO；
	// dwAlarmType为EVENT_IVS_FASTMOVE_ALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_GATHER_INFO；
	// dwAlarmType为EVENT_IVS_RETROGRADE_ALARM时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_RETROGRADE_INFO；
	// dwAlarmType为EVENT_IVS_PEDESTRAINNOPASSING时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_PEDESTRAINNOPASSING_INFO；
	// dwAlarmType为EVENT_IVS_MANNUALSNAP时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_MANUALSNAP_INFO；
	// dwAlarmType为EVENT_IVS_VEHICLEINROUTE时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFICINTERSECTION_INFO；
	// dwAlarmType为EVENT_IVS_VEHICLEOUTOFROUTE时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_OUTOFROUTE_INFO；
	// dwAlarmType为EVENT_IVS_VIOLATEUTURN时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_VIOLATEUTURN_INFO；
	// dwAlarmType为EVENT_IVS_PEDESTRIANPRIORITY时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_PEDESTRIANPRIORITY_INFO；
	// dwAlarmType为EVENT_IVS_SAFEBELT时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_SAFEBELT_INFO；
	// dwAlarmType为EVENT_IVS_TRAFFIC_CROSSLANE 时，pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_CROSSLANE_INFO；
	// dwAlarmType为 EVENT_IVS_CROSSLANE_YELLOW_LINE 时 ， pAlarmInfo解析为结构体DEV_EVENT_TRAFFIC_CROSS_YELLOWLINE_INFO；
	// dwAlarmType为 EVENT_IVS_NOT_UTURN 时， pAlarmInfo解析为结构体 DEV_EVENT_IVS_NOT_UTURN_INFO；
	// dwAlarmType为 EVENT_IVS_TRAFFICVCDSTATE 时， pAlarmInfo解析为结构体 DEV_EVENT_IVS_TRAFFICVCDSTATE_INFO；
	// dwAlarmType为 EVENT_IVS_NOT_YEILD 时， pAlarmInfo解析为结构体 DEV_EVENT_NOT_YEILD_INFO； 
	// dwAlarmType为 EVENT_IVS_DRIVING_BACKWARD_ALARM 时， pAlarmInfo解析为结构体 DEV_EVENT_DRIVING_BACKWARD_INFO； 
	// dwAlarmType为 EVENT_IVS_ON_THE_PHONE 时， pAlarmInfo解析为结构体 DEV_EVENT_ON_THE_PHONE_INFO； 
	// dwAlarmType为 EVENT_IVS_LISTEN_AND_TALK 时， pAlarmInfo解析为结构体 DEV_EVENT_LISTEN_AND_TALK_DETECT_INFO； 
	// dwAlarmType为 EVENT_IVS_CROSSLANE_GREEN_BELT 时，  pAlarmInfo解析为结构体 DEV_EVENT_TRAFFIC_CROSS_GREEN_BELT_INFO； 
	// dwAlarmType为 EVENT_IVS_CROSSLANE_SOLD_LINE 时，  pAlarmInfo解析为结构体 DEV_EVENT_TRAFFIC_BUS_STATION_INFO_LIST； 
	// dwAlarmType为 EVENT_IVS_VEHICLE_NOT_MOVE_PR 时，  pAlarmInfo解析为结构体 DEV_EVENT_VEHICLE_NOT_MOVE_INFO_PR； 
	void onAnalyzerDataCallBack(long lAnalyzerHandle, int dwAlarmType, Object pAlarmInfo, 
			byte[] pBuffer, int dwBufSize, int dwSequence, int dwReserved);
}
