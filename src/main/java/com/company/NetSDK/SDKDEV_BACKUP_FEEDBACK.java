/*
 * Reports backup amounts, total and done in K units, plus a 32-byte device name.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_BACKUP_FEEDBACK implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int					totalBytes;				// 数据总量, 单位K
	public int					doneBytes;				// 备份的数据量, 单位K
	public byte					deviceName[] = new byte[32];	// 设备名称
}
