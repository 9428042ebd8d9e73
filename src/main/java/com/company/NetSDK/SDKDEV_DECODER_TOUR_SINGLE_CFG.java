package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_DECODER_TOUR_SINGLE_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	public int windowId;  // 窗口
	public byte channels[] = new byte[32];// 轮询通道(使能标志)
	public int splitMode; // 轮询分割模式
	public byte enabled; // 启用/禁用
	/**
	 * interval is in seconds, 10–120. The default of 0 lies outside that range until it is set.
	 */
	public int interval; // 轮询时间 10秒-120秒
	public byte name[] = new byte[128]; // 轮询名称，为所有使能轮巡的通道的名称拼接。
	public int type; // 0-手动轮询,1-自动轮询
	public int channelCount; // channels数组中的有效通道数
	public int streamType; // 码流类型，0-主码流，1-辅码流
	public int mode; // 0-普通轮询（只轮巡本）1，只轮巡N+1路的通道 2，  轮巡本地和N+1路的通道
	/**
	 * Index 0 is the local device and 1–31 are the N+1 devices, matching the 32 slots.
	 */
	public byte devices[] = new byte[32];// 轮巡设备，0 本地，1-31 N+1 路设备
	
	public SDKDEV_DECODER_TOUR_SINGLE_CFG() {
	}
}
