/*
 * Serializable code record with a long id, an enable flag, type, format, width and height. It also
 * holds fixed byte buffers of 8, 64 and 32 bytes for code, name and extra.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 识别码详情信息
 */
public class NET_CODEID_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public long					codeId;
	public boolean				enabled;
	public int					type;
	public byte[]				code				= new byte[8];
	public int					format;
	public int					width;
	public int					height;
	public byte[]				name				= new byte[64];
	public byte[]				extra				= new byte[32];

}
