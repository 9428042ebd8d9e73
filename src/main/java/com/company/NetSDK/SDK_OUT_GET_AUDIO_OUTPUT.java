/*
 * Audio output query result whose outputs array is sized when the object is built.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_GET_AUDIO_OUTPUT implements Serializable 
{

	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int channel;
	public int type;
	public int status;      
	public int outputCount;
	public int[] outputs;	

	/**
	 * outputCount and outputs.length start equal; a negative count throws
	 * NegativeArraySizeException.
	 */
	public SDK_OUT_GET_AUDIO_OUTPUT(int outputCount) {
		this.outputCount = outputCount;
		this.outputs = new int[this.outputCount];
	}	
}
