/*
 * Holds brightness, contrast, saturation and hue as plain ints; this class checks no range, and
 * all start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TVADJUST_CFG  implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public int                brightness;           // 亮度
    public int                contrast;             // 对比度
    public int                saturation;           // 饱和度
    public int                hue;                  // 色度
}
