/*
 * Holds adaptive encoding for four main and four extra streams, which the constructor builds.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 网络自适应码流配置
*/
public class CFG_NET_AUTO_ADAPT_ENCODE implements Serializable {
    private static final long serialVersionUID = 1;
    public CFG_ADAPT_ENCODE_INFO[] mainEncodes       = new CFG_ADAPT_ENCODE_INFO[4]; // 主码流
    public CFG_ADAPT_ENCODE_INFO[] extraEncodes      = new CFG_ADAPT_ENCODE_INFO[4]; // 辅码流
    
    public CFG_NET_AUTO_ADAPT_ENCODE() {
        // The bound is mainEncodes.length, so extraEncodes must be at least as long, or this loop
        // throws; slots of extraEncodes past that length would stay null.
        for (int i = 0; i < mainEncodes.length; i++) {
        	extraEncodes[i] = new CFG_ADAPT_ENCODE_INFO();
        	mainEncodes[i] = new CFG_ADAPT_ENCODE_INFO();
        	
        }
        
    }
}
