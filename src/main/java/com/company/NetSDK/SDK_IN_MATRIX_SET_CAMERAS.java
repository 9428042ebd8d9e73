/*
 * Input holding a camera list sized at construction; the constructor fills every slot with a fresh
 * default camera object, so no entry is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_MATRIX_SET_CAMERAS implements Serializable {
	private static final long serialVersionUID = 1L;
	public SDK_MATRIX_CAMERA_INFO[] cameras = null; // 矩阵摄像机列表
	public int               cameraCount;

	public SDK_IN_MATRIX_SET_CAMERAS(int count){
		cameraCount = count;
		// A negative count throws here before the loop runs; zero gives an empty list.
		cameras = new SDK_MATRIX_CAMERA_INFO[cameraCount];
		for (int i = 0; i < cameraCount; i++){
			cameras[i] = new SDK_MATRIX_CAMERA_INFO();
		}
	}
}
