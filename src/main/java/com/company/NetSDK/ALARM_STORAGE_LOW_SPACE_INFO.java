/*
 * Low disk space alarm record with a disk index, three 128-byte name buffers, total and free space
 * in KB, and an alarm percentage threshold.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_LOW_SPACE_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;

    public int    		diskIndex;	        // 硬盘号
    public byte[] 		diskName = new byte[128];			// 磁盘名
    public byte[] 		diskPath = new byte[128];			// 磁盘路径
    public byte[] 		deviceName = new byte[128];		    // 总线名
    /**
     * A long holds KB counts above 2,147,483,647, about 2 TB, which an int could not.
     */
    public long   		totalSpace;	        // 磁盘总空间  单位：KB
    public long   		freeSpace;	        // 磁盘剩余空间   单位：KB
    public int    		threshold;			// 报警百分比
}
