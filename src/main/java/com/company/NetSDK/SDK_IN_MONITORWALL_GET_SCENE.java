/*
 * Serializable request input carrying only the id of the scene to read.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取监视墙场景
 */
public class SDK_IN_MONITORWALL_GET_SCENE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sceneId; // 场景Id
}
