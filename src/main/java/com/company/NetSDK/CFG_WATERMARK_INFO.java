/*
 * Watermark type, switch, position and a 4096-byte image buffer; the empty constructor adds
 * nothing to the field setup.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_WATERMARK_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int type;
	public boolean enabled;
	public int positionX;
	public int positionY;
	public byte[] imageData = new byte[4096];

	public CFG_WATERMARK_INFO() {
	}
}
