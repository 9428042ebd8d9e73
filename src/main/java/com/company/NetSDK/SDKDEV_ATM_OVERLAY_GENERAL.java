/*
 * Holds a channel number and a 32 by 33 grid of zero-filled byte rows.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_ATM_OVERLAY_GENERAL implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public int					channel;			// 通道
	public byte					overlayData[][] = new byte[32][33];
	
	public SDKDEV_ATM_OVERLAY_GENERAL() {
	}
}
