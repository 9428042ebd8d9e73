/*
 * Holds a tour count and 64 SDKDEV_DECODER_TOUR_SINGLE_CFG entries. The constructor creates every
 * entry whatever tourCount holds.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_DECODER_TOUR_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int tourCount;
	public SDKDEV_DECODER_TOUR_SINGLE_CFG tours[] = new SDKDEV_DECODER_TOUR_SINGLE_CFG[64];
	
	public SDKDEV_DECODER_TOUR_CFG() {
		for(int i = 0; i < 64;i++) {
			this.tours[i] = new SDKDEV_DECODER_TOUR_SINGLE_CFG();
		}
	}
}
