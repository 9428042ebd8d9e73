package com.company.NetSDK;

import java.io.Serializable;

/**
 * Region-of-interest encoding settings: index, quality, feature flags and eight rectangles.
 */
public class CFG_VIDEOENCODEROI_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int roiIndex;												 	// 感兴趣区域序号
	public byte quality;													// 图像质量
	public boolean alwaysEnabled;									// 常开设置
	public boolean dynamicEnabled;								// 动态ROI设置
	public boolean faceEnabled;										// 人脸优先设置
	public boolean sceneEnabled;									// 场景分析
	public boolean colorEnabled;							 	// 颜色增强
	public CFG_RECT regions[] = new CFG_RECT[8];	// 矩形区域
	
	/**
	 * Fills every slot using regions.length, so resizing the array needs no change here.
	 */
	public CFG_VIDEOENCODEROI_INFO() {		
		for(int i = 0; i < regions.length; i++)
		{
			regions[i] = new CFG_RECT();
		}  
	}
}
