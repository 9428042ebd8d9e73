package com.company.NetSDK;

import java.io.Serializable;

/**
 * 补光信息
 */
public class LIGHT_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public byte								mode;							// 0：自动   1：手动  2：关闭
	/**
	 * Java bytes are signed, so stored values above 127 read back negative.
	 */
	public byte								brightness;				// 发光亮度, 手动模式下,亮度取值范围为0~LONGLIGHT_MAX

}
