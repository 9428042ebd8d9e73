/*
 * Holds a tour scene id and eight preset names, each a 128-byte buffer created by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TRAFFIC_TOUR_SCENE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					tourSceneId;
	public byte					presetNames[][];

	public CFG_TRAFFIC_TOUR_SCENE_INFO() {
		presetNames = new byte[8][128];
	}
}
