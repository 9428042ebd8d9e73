package com.company.NetSDK;

import java.io.Serializable;

/**
 * 刷卡记录信息上传(NET_ALARM_CARD_RECORD_INFO_UPLOAD)
 */
public class ALARM_CARD_RECORD_INFO_UPLOAD implements Serializable {

	/**
	 * cardType is a byte; its listed codes 0 to 3 fit without sign issues.
	 */
	private static final long serialVersionUID = 1L;
	/* 通道号，从零开始 */
	public int channelId;
	/* 打卡成功或失败 true：成功 False：失败 */
	public boolean success;
	/* 开门还是关门 true: 开门 false：关门 */
	public boolean open;
	/* 卡类型 0：未知 1：低频卡 2：CPU卡(非接触式传输) 3：CPU卡(PSAM传 输)  */
	public byte cardType;
	/* 卡名 */
	public byte[] cardName = new byte[256];
	/* 时间 */
	public NET_TIME time = new NET_TIME();
}
