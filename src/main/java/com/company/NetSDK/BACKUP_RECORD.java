/*
 * Describes a recording backup: a 32-byte device ID and up to 1024 record entries, with
 * recordCount marking how many are used.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class BACKUP_RECORD implements Serializable{

    private static final long serialVersionUID = 1L;

	public byte[] deviceId;          // 录像备份设备Id 
	public NET_RECORDFILE_INFO[] records; // 录像信息数组
	public int recordCount;          // 录像信息数组的有用长度
    
    public BACKUP_RECORD(){
        deviceId = new byte[32];
        // All 1024 entries are created eagerly, whatever recordCount later says.
        records = new NET_RECORDFILE_INFO[1024];
        for (int i = 0; i < 1024; i++) {
        	records[i] = new NET_RECORDFILE_INFO();
		}
    }
}
