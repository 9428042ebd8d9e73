/*
 * Holds five support flags and a max level, all false or zero by default since no constructor sets
 * them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_VIDEO_IMAGECONTROL_CAPS implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean supportsBrightness;
	public boolean supportsContrast;
	public boolean supportsSaturation;
	public boolean supportsHue;
	public boolean supportsSharpness;
	public int maxLevel;
}
