/*
 * Holds a fixed array of 64 audio format entries, all created up front, alongside a count kept
 * apart from the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TALKFORMAT_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public int                count;                    // 有效音频格式的数量
    public SDKDEV_TALKDECODE_INFO[] formats = new SDKDEV_TALKDECODE_INFO[64]; // 有效音频格式列表
    public SDKDEV_TALKFORMAT_LIST() {
    	// The literal 64 must track the array size above, or slots stay null or the loop throws
    	// ArrayIndexOutOfBoundsException.
    	for(int i = 0; i < 64; i ++) {
    		formats[i] = new SDKDEV_TALKDECODE_INFO();
    	}
    }
}
