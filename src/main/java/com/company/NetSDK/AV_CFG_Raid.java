/*
 * RAID description holding an id, a 64-byte name, a disk count and a table of disk names.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_Raid implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int 		  raidId;										// RAID标识ID
    public byte[] 	  name = new byte[64];							 // RAID名称
	public int 		  diskCount;									// 磁盘列表的磁盘个数
	public byte[][]   diskNames;									// 设备磁盘名列表"/dev/sgx" Host.HDDx[3]等
	
	public AV_CFG_Raid()
	{
		// Allocates 32 names of 260 bytes each, 8,320 bytes in all; diskCount is kept as a
		// separate field.
		this.diskNames = new byte[32][260];
	}
}
