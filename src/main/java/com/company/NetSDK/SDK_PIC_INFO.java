/*
 * Picture metadata with a String path and a point position.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 图片信息
 */
public class SDK_PIC_INFO implements  Serializable{
    private static final long serialVersionUID = 1L;
    public int offset;               //在文件中的偏移量
    public int fileLength;             //不含文件头的长度
    public short width;                 //图像宽度
    public short height;                //图像高度
    public String filePath;   			// 文件路径
    public byte detected;               //是否被探测过
    public SDK_POINT point;           /* 位置信息 */
    
    public SDK_PIC_INFO() {
    	// point is created here, so toString and callers see a non-null point.
    	point = new SDK_POINT();          
	}

	@Override
	public String toString() {
		// Labels differ from the field names (offset prints as dwOffSet). filePath is quoted and
		// may print as 'null'. SDK_POINT does not override toString, so point prints as its class
		// name and hash.
		return "SDK_PIC_INFO{" +
				"dwOffSet=" + offset +
				", dwFileLenth=" + fileLength +
				", wWidth=" + width +
				", wHeight=" + height +
				", pszFilePath='" + filePath + '\'' +
				", bIsDetected=" + detected +
				", stuPoint=" + point +
				'}';
	}
}
