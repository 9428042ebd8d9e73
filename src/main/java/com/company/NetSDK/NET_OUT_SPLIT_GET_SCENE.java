/*
 * Wraps a single scene object, built by passing the constructor's count straight through.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_GET_SCENE implements Serializable {
	private static final long serialVersionUID = 1L;
	public SDK_SPLIT_SCENE scene;
	public NET_OUT_SPLIT_GET_SCENE(int count) {
        this.scene = new SDK_SPLIT_SCENE(count);
    }
}
