/*
 * Holds one traffic snapshot configuration as public fields: mode, counts, timing, thresholds,
 * fixed-size arrays and nested setting objects, all created at declaration. The constructor only
 * has to fill the six detector slots, after which no array element or nested object is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 交通抓拍配置结构
 * 
 */

public class CFG_TRAFFICSNAPSHOT_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	// 抓拍模式
	public int snapshotMode;
	// 抓拍张数
	public int snapshotCount;
	// 抓拍间隔
	public int snapshotInterval;
	// 车道编号
	public int laneNo;
	public int channel;
	public int sequence;
	public float speed;
	public float distance;
	public int direction;
	public int plateType;
	public boolean enabled;
	public int timeout;
	public int repeatCount;
	public int interval;
	public int delay;
	public int triggerType;
	public int sensitivity;
	public int threshold;
	public int quality;
	public int resolution;
	/**
	 * Buffer length is fixed at 256; writing past it throws ArrayIndexOutOfBoundsException.
	 */
	public byte plateText[] = new byte[256];
	public float speedLimits[] = new float[2];
	public float distanceRange[] = new float[2];
	public float lineRatios[] = new float[2];
	public BREAKINGSNAPTIMES_INFO breakingSnapTimes = new BREAKINGSNAPTIMES_INFO();
	public DETECTOR_INFO detectors[] = new DETECTOR_INFO[6];
	public int pointIndexes[] = new int[2];
	public CFG_ALARM_MSG_HANDLE alarmHandle = new CFG_ALARM_MSG_HANDLE();
	public int colorThresholds[] = new int[3];
	public OSD_INFO leftOsd = new OSD_INFO();
	public OSD_INFO rightOsd = new OSD_INFO();
	public CFG_NET_TIME netTime = new CFG_NET_TIME();
	public RADAR_INFO radar = new RADAR_INFO();
	public byte description[] = new byte[128];
	
	public CFG_TRAFFICSNAPSHOT_INFO() {
		// The bound 6 repeats the array size, so resizing detectors means changing both.
		for(int i = 0; i < 6; i++) {
			detectors[i] = new DETECTOR_INFO();
		}
	}
}
