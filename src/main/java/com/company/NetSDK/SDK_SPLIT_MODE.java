/*
 * Split mode codes. Values up to 0x90 equal their window count in hex, for example SPLIT_12 =
 * 0x000C = 12 and SPLIT_144 = 0x0090 = 144. Codes from 1001 up mark special screen modes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SPLIT_MODE implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	/**
	 * These are plain values, not bit flags: SPLIT_6 (0x6) equals SPLIT_2 | SPLIT_4, so modes
	 * cannot be combined or tested with bitwise operators.
	 */
	public final static int SPLIT_1 = 0x0001; // 1
	public final static int SPLIT_2 = 0x0002; // 2
	public final static int SPLIT_4 = 0x0004; // 4
	public final static int SPLIT_6 = 0x0006; // 6
	public final static int SPLIT_8 = 0x0008; // 8
	public final static int SPLIT_9 = 0x0009; // 9
	public final static int SPLIT_12 = 0x000C; // 12
	public final static int SPLIT_16 = 0x0010; // 16
	public final static int SPLIT_20 = 0x0014; // 20
	public final static int SPLIT_25 = 0x0019; // 25
	public final static int SPLIT_36 = 0x0024; // 36
	public final static int SPLIT_64 = 0x0040; // 64
	public final static int SPLIT_144 = 0x0090; // 144
	
	/**
	 * Decimal 1001 and 1003; no 1002 is defined here.
	 */
	public final static int DUAL_SCREEN_MAIN = 0x03E9; // 1001- 双广模式主屏
	public final static int DUAL_SCREEN_BACKUP = 0x03EB; // 1003- 双广模式备屏
	public final static int FREE_SPLIT = 0x07D0; // 2000- 任意分屏
	public final static int MULTI_SCREEN_3001 = 0x0BB9; // 3001- 多广模式
	public final static int MULTI_SCREEN_3004 = 0x0BBC; // 3004- 多广模式
}
