package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_COMM_SEAT implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int   seatId;       // 座位 ID
	public int   seatType; // 座位类型 0：驾驶座 1：副驾驶 2：后座
	public boolean occupied; // 座位是否有人占用
	public int   state;            // 0：正常 1：未系安全带 2：未系安全座椅 3：接打电话 4：抽烟
 	/**
 	 * Created with the seat, so the status can be written without a null check.
 	 */
 	public EVENT_COMM_STATUS seatStatus = new EVENT_COMM_STATUS(); 
}
