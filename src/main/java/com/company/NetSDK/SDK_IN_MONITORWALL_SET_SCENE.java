/*
 * Serializable input pairing a scene id with scene data; scene starts null and the caller must
 * assign it.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置监视墙场景
 */
public class SDK_IN_MONITORWALL_SET_SCENE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sceneId; // 场景Id
	public SDK_MONITORWALL_SCENE scene;
}
