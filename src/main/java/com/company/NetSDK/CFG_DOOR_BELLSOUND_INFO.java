/*
 * Holds doorbell ring settings with a 64-byte buffer for the ring sound file name.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 呼叫铃声
 *
 */
public class CFG_DOOR_BELLSOUND_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean enabled;	// 是否使能
	public int volume;  // 音量
	public byte[] soundFile = new byte[64];	// 铃声文件名
}
