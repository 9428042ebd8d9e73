/*
 * Holds one event record with eight SDK_CARWAY_INFO entries in carways. The constructor creates
 * utcTime and fills every carways slot, while name and fileInfo come from initializers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DEV_EVENT_TRAFFICSNAPSHOT_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel;
	public double timestamp;
	public int eventType;
	public byte status;
	public byte	flag;
	public byte level;
	public int count;
	public byte[] name = new byte[128]; /*Name of Rule*/
	public NET_TIME_EX utcTime;/*事件发生的时间*/
	public SDK_CARWAY_INFO[] carways = new SDK_CARWAY_INFO[8];
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO(); /*录像文件的相关信息*/
	public DEV_EVENT_TRAFFICSNAPSHOT_INFO()
	{
		this.utcTime = new NET_TIME_EX();
		for (int i = 0; i < 8; i++) {
			this.carways[i] = new SDK_CARWAY_INFO();
		}
	}

}
