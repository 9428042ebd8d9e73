/*
 * Holds an external alarm output's 64-byte name buffer and channel number.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 一个通道外部报警输出配置
 *
 */
public class CFG_EXALARMOUTPUT_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte[] name = new byte[64];
    public int channel;  
}
