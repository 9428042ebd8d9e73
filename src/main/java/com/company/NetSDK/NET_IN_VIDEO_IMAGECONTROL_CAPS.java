/*
 * Carries just one channel number for the image control capability query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 图像控制能力输入参数
 */
public class NET_IN_VIDEO_IMAGECONTROL_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel;
}
