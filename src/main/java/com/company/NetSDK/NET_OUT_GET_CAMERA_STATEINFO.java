/*
 * Serializable holder whose constructor sets count to maxLen, then uses count to size and fill the
 * camera state array; channel stays zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_CAMERA_STATEINFO implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count; // cameraStates的数组长度
	public NET_CAMERA_STATE_INFO[] cameraStates;
	public int channel; // 通道号
	
    public NET_OUT_GET_CAMERA_STATEINFO(int maxLen) {
    	count = maxLen;
		cameraStates = new NET_CAMERA_STATE_INFO[count];
    	for(int i = 0; i < count; ++i) {
    		cameraStates[i] = new NET_CAMERA_STATE_INFO();
    	}
    }
}
