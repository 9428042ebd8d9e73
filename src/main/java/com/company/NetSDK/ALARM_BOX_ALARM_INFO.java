package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class ALARM_BOX_ALARM_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * @说明 0:脉冲 1:状态开始 2:状态停止 3:状态更新
	 */
	public int action;
	/**
	 * @说明 通道号
	 */
	public int channelId;
	/**
	 * @说明 PTS
	 */
	public double pts;
	/**
	 * @说明 时间戳
	 */
	public NET_TIME_EX time = new NET_TIME_EX();
	/**
	 * @说明 事件 ID
	 */
	public int eventId;
	/**
	 * @说明 对应(本地报警有效)报警通道字符串 NODESCRIPTION
	 */
	public byte[] channelName = new byte[64];

	/**
	 * channelName prints as a numeric byte list, not decoded text. Labels such as nAction differ
	 * from the field names.
	 */
	@Override
	public String toString() {
		return "ALARM_BOX_ALARM_INFO{" +
				"nAction=" + action +
				", nChannelID=" + channelId +
				", dbPTS=" + pts +
				", stuTime=" + time +
				", nEventID=" + eventId +
				", szAlarmChannelName=" + Arrays.toString(channelName) +
				'}';
	}
}
