/*
 * Carries the three String parameters for formatting a partition: mount point, file system type
 * and volume label, each null until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_FORMAT_PATITION
 * 格式化分区参数
 */
public class SDK_FORMAT_PATITION implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 磁盘、分区标识
     */
    public String               mountPoint;

    /**
     * 文件系统类型
     */
    public String               fileSystem;

    /**
     * 卷标
     */
    public String               label;           

}
