/*
 * Describes one disk partition by its size and a validity flag, which start at 0 and false until
 * set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DISK_SUBAREA_EN
 * 硬盘分区信息
 */
public class SDK_DISK_SUBAREA_EN implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 分区大小
     */
    public int          size; 

    /**
     * 是否有效
     */
    public boolean      enable; 
}
