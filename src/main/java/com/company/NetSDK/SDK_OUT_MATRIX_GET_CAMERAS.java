/*
 * Camera list result carrying a total, an offset and an array of camera entries that is allocated
 * at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_MATRIX_GET_CAMERAS implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int total;          	
	public int offset;
	public int cameraCount;
	public SDK_MATRIX_CAMERA_INFO[] cameraInfos;

	/**
	 * Fills every slot with a default SDK_MATRIX_CAMERA_INFO; a count of 0 gives an empty array.
	 */
	public SDK_OUT_MATRIX_GET_CAMERAS(int cameraCount) {
		this.cameraCount = cameraCount;
		this.cameraInfos = new SDK_MATRIX_CAMERA_INFO[this.cameraCount];
		for (int i = 0; i < this.cameraCount; i++) {
			this.cameraInfos[i] = new SDK_MATRIX_CAMERA_INFO();
		}
	}	
	
	// 以标志位构造每个SDK_MATRIX_CAMERA_INFO
	public SDK_OUT_MATRIX_GET_CAMERAS(int cameraCount, int fInfo) {
		// If cameraCount is zero or negative, cameraCount stays 0 and cameraInfos stays null
		// instead of empty, so readers must check for null.
		if( cameraCount > 0 ){
			this.cameraCount = cameraCount;
			this.cameraInfos = new SDK_MATRIX_CAMERA_INFO[this.cameraCount];
			for (int i = 0; i < this.cameraCount; i++) {
				this.cameraInfos[i] = new SDK_MATRIX_CAMERA_INFO(fInfo);
			}
		}
	} 
	
}
