/*
 * Carries a single channel number for the storage device query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取存储设备参数
 */
public class NET_IN_STORAGE_DEV_INFOS implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel;
}
