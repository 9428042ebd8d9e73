/*
 * Carries two boolean switches for video switching; both start false, since no constructor sets
 * them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TOUR_ENABLE_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
    public boolean    enable;               // 是否开启视频切换
    public boolean    autoStart;            // 是否下次启动时自动开启上次的视频切换功能
}
