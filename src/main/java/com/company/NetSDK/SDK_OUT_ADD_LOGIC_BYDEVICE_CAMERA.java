/*
 * Result holder for adding cameras: a count, one result object per camera, an overall result code
 * and 128 reserved bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_ADD_LOGIC_BYDEVICE_CAMERA implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int count;
	public SDK_LOGIC_BYDEVICE_ADD_CAMERA_RESULT cameraResults[];
	public int result;            	
	public byte[] reserved = new byte[128];
	
	/**
	 * Sizes the array to number and fills every slot. A zero gives an empty array, and a negative
	 * value throws NegativeArraySizeException.
	 */
	public SDK_OUT_ADD_LOGIC_BYDEVICE_CAMERA(int number) {
		count = number;
		cameraResults = new SDK_LOGIC_BYDEVICE_ADD_CAMERA_RESULT[number];
		for (int i = 0; i < number; i++) {
			cameraResults[i] = new SDK_LOGIC_BYDEVICE_ADD_CAMERA_RESULT();
		}
	}
}
