/*
 * Serializable snapshot of channel states in five sections: alarm input, alarm output, motion,
 * video loss and general channels. Each section has an index, a count and per-channel arrays.
 * Video loss and general channels also carry a parallel int array of the same length. The index
 * fields and extraIndex stay zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CLIENT_ALARM_CHANNELS_STATE implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int								alarmInIndex;
	public int								alarmInCount;
	/**
	 * 本地报警通道状态,0为无报警,1为有报警
	 */
	public boolean[]						alarmInStates;
	
	public int								alarmOutIndex;
	public int								alarmOutCount;
	/**
	 * 本地报警输出通道状态,0为无报警,1为有报警
	 */
	public boolean[]						alarmOutStates;
	
	public int								motionIndex;
	public int								motionCount;
	/**
	 * 动态监测通道状态,0为无报警,1为有报警
	 */
	public boolean[]						motionStates;	
	
	public int								videoLossIndex;
	public int								videoLossCount;
	/**
	 * 视频丢失通道状态,0为无信号,1为有信号
	 */
	public boolean[]						videoLossStates;
	public int[]							videoLossCodes;																//颜色范围
	
	public int								channelIndex;
	public int								channelCount;
	public boolean[]						channelStates;
	public int[]							channelValues;
	public int								extraIndex;
	/**
	 * Each count is stored and then used to size that section's arrays, so every count starts
	 * equal to its array lengths. For example, counts 4, 2, 4, 4 and 0 give four input flags and
	 * empty channel arrays, and any negative count throws NegativeArraySizeException.
	 */
	public NET_CLIENT_ALARM_CHANNELS_STATE(int nAlarmInCount, int nAlarmOutCount, int nMotionCount, int nVideoLossCount, int nChannelCount) {
		this.alarmInCount = nAlarmInCount;
		alarmInStates = new boolean[nAlarmInCount];
		
		this.alarmOutCount = nAlarmOutCount;
		alarmOutStates = new boolean[nAlarmOutCount];
		
		this.motionCount = nMotionCount;
		motionStates = new boolean[nMotionCount];
		
		this.videoLossCount = nVideoLossCount;
		videoLossStates = new boolean[nVideoLossCount];
		videoLossCodes = new int[nVideoLossCount];
		
		this.channelCount = nChannelCount;
		channelStates = new boolean[nChannelCount];
		channelValues = new int[nChannelCount];
	}
}
