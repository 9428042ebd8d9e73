/*
 * Matrix switch input whose two channel arrays are sized by the constructor's input and output
 * counts.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 矩阵业务分发操作名称 */
public class NET_IN_MATRIX_SWITCH  implements Serializable{
	private static final long serialVersionUID = 1L;

	/** 切换器id*/
	public int matrixId;
	
	/** 分组内矩阵输入源数量*/
	public int inputCount;
	
	/** 矩阵输入源号*/
	public int[] inputChannels;
	
	/** 分组内矩阵输出源数量*/
	public int outputCount;
	
	/** 矩阵各个输出通道与输入通道映射关系，值为-1表示不映射*/
	public int[] outputChannels;
	
	/**
	 * For in=4 and out=2, the arrays have lengths 4 and 2 and start as zeros. A count of zero or
	 * less skips its loop and leaves that array null.
	 */
	public NET_IN_MATRIX_SWITCH(int in, int out) {
		inputCount = in;
		for (int i = 0; i < inputCount; i++) {
			inputChannels = new int[inputCount];
		}
		outputCount = out;
		for (int i = 0; i < outputCount; i++) {
			outputChannels = new int[outputCount];
		}
	}
}
