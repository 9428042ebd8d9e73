/*
 * Holds an enabled flag and two byte matrices, 32 by 64 and 64 by 64, preallocated.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_PD_VIDEOANALYSE implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean enabled;
	public byte[][] ruleMask; 
	public byte[][] targetMask;
	public NET_PD_VIDEOANALYSE() {
        this.ruleMask = new byte[32][64];
        this.targetMask = new byte[64][64];
    }
}
