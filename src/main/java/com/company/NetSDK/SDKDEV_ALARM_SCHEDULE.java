/*
 * Groups alarm settings: two arrays of 16 alarm-input configs, 16 configs each for motion
 * detection, video loss and blind detection, and single disk and network-broken configs. The
 * constructor allocates every array element and both single fields, so nothing is null after
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_ALARM_SCHEDULE implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public SDK_ALARMIN_CFG alarmInputs[] = new SDK_ALARMIN_CFG[16];
	public SDK_ALARMIN_CFG alarmInputsEx[] = new SDK_ALARMIN_CFG[16];
	public SDK_MOTION_DETECT_CFG motionDetect[] = new SDK_MOTION_DETECT_CFG[16]; // 动态检测
	public SDK_VIDEO_LOST_CFG videoLost[] = new SDK_VIDEO_LOST_CFG[16];     //视频丢失
	public SDK_BLIND_CFG blind[] = new SDK_BLIND_CFG[16];        //图像遮盖
	public SDK_DISK_ALARM_CFG diskAlarm;
	public SDK_NETBROKEN_ALARM_CFG netBroken;  //网络断开事件，只支持启用/禁用和联动设置
	
	/**
	 * Five separate loops share the hard-coded bound 16. Changing an array length above without
	 * its loop bound either throws ArrayIndexOutOfBoundsException or leaves trailing null slots.
	 */
	public	SDKDEV_ALARM_SCHEDULE() {
		for(int i = 0; i < 16;i++) alarmInputs[i] = new SDK_ALARMIN_CFG();
		for(int i = 0; i < 16;i++) alarmInputsEx[i] = new SDK_ALARMIN_CFG();
		for(int i = 0; i < 16;i++) motionDetect[i] = new SDK_MOTION_DETECT_CFG();
		for(int i = 0; i < 16;i++) videoLost[i] = new SDK_VIDEO_LOST_CFG();
		for(int i = 0; i < 16;i++) blind[i] = new SDK_BLIND_CFG();
		diskAlarm = new SDK_DISK_ALARM_CFG();
		netBroken = new SDK_NETBROKEN_ALARM_CFG();
	}
}
