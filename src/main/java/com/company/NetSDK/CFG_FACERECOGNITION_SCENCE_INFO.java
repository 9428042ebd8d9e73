/*
 * Holds face recognition scene settings with the same layout as the face detection scene class;
 * all 20 polygon areas are created on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人脸识别场景配置信息
 *
 */
public class CFG_FACERECOGNITION_SCENCE_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_FACERECOGNITION_SCENCE_INFO()
    {
		for(int i=0;i<this.areas.length;i++)
			this.areas[i] = new CFG_POLYGON();
    }
	public int sceneId;//场景Id
    public byte enabled;//使能
    public byte drawMode;//绘框模式
    public byte alignMode;//对齐模式
    public byte sensitivity;//灵敏度
	/**
	 * Width and height ratios are doubles with no range check in this class.
	 */
	public double  widthRatio;//宽度比例
	public double  heightRatio;//高度比例
    public int     minFaceSize;//最小人脸尺寸
    public CFG_POLYGON[]		areas = new CFG_POLYGON[20];
}
