package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_ATM_OVERLAY_CONFIG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	/**
	 * 33 bytes leave one byte past the 32-character limit. fontSize and alignment are signed bytes
	 * holding the small codes listed.
	 */
	public byte					text[] = new byte[33];// 叠加的信息，最大为32个字符
	public int					channel;			// 通道
	public int					x;					// 叠加的起始的位置
	public byte					fontSize;			// 字体大小 0＝96 x 96,1＝32 x 32，2＝48 x 48,3=64 x 64,4=80 x 80
	public byte					alignment;			// 对齐方式 0:左对齐 1:右对齐 2:居中 3:不滚动,直接从背景色读取
	public int					color;				// 字体颜色选择，需与窗口前景色设置区分
	public byte					flag;				// 叠加的行标志：0-单行，1-多行，2-表格
	public int					colorTable[] = new int[32];	// 颜色表
	
	public SDKDEV_ATM_OVERLAY_CONFIG() {
	}
}
