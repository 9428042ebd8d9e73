/*
 * Describes one intrusion detection region; the constructor allocates a 32 by 32 byte mask, 1024
 * zeroed bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 入侵检测区域信息
 *
 */
public class CFG_DETECT_REGION implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_DETECT_REGION() {
		this.mask = new byte[32][32];
	}
	public int id; // 区域编号
	public byte[] name = new byte[64]; // 区域名称
	public int direction; 				// 侦测方向
	public int sensitivity; // 灵敏度
	/**
	 * No check in this class keeps minSize at or below maxSize.
	 */
	public int minSize; //	目标最小值
	public int maxSize; //	目标最大值
	public byte[][] mask; // 区域掩码
}
