/*
 * Holds a channel's masking areas as 16 pre-created cover entries, plus a 32-byte name buffer and
 * enable and count bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VIDEOCOVER_CFG implements Serializable  {
	private static final long serialVersionUID = 1L;

    public byte    coverCount;                      // 当前通道的区域数
    public byte[]   name;                           // 配置的名字
    public byte    enable;                          // 此项配置是否启用
    /**
     * Has no access modifier, so only code in com.company.NetSDK can read or replace these
     * entries.
     */
    VIDEO_COVER_ATTR[] covers = new VIDEO_COVER_ATTR[16];
    public SDKDEV_VIDEOCOVER_CFG() {
    	name   = new byte[32];
        for(int i = 0; i < 16; i ++) {
        	covers[i] = new VIDEO_COVER_ATTR();
        }
    }
}
