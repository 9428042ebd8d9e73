/*
 * Serializable holder of three capability arrays sized 3, 3 and 2; the constructor fills all eight
 * slots with new NET_STREAM_CFG_CAPS objects so none is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ENCODE_CFG_CAPS implements Serializable {
	private static final long serialVersionUID = 1L;
    public NET_STREAM_CFG_CAPS[]        mainStreamCaps;//[3]     // 主码流能力表
    public NET_STREAM_CFG_CAPS[]        extraStreamCaps;//[3]    // 辅码流能力表
    public NET_STREAM_CFG_CAPS[]        snapStreamCaps;//[2]     // 抓图流能力表

    public NET_OUT_ENCODE_CFG_CAPS(){
    	mainStreamCaps = new NET_STREAM_CFG_CAPS[3];
    	extraStreamCaps = new NET_STREAM_CFG_CAPS[3];
    	snapStreamCaps = new NET_STREAM_CFG_CAPS[2];
    	
    	// Main and extra arrays share length 3, so one loop fills both.
    	for(int i=0;i<3;i++){
    		mainStreamCaps[i] = new NET_STREAM_CFG_CAPS();
    		extraStreamCaps[i] = new NET_STREAM_CFG_CAPS();
    	}
    	
    	for(int i=0;i<2;i++)
    		snapStreamCaps[i] = new NET_STREAM_CFG_CAPS();
    }
}
