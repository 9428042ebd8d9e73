/*
 * Holds a count and 16 entry buffers of 32 bytes each.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_BACKUP_LIST implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int					count;
	public byte					entries[][] = new byte[16][32];
}
