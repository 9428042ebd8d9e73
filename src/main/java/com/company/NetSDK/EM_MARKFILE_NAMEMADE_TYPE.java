/*
 * Codes for naming an exported mark file: 0 relies on camera information, 1 on generic camera
 * content.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 导出标记文件生成方式
 */
public class EM_MARKFILE_NAMEMADE_TYPE implements Serializable
{
	private static final long serialVersionUID = 1L;
	/** 依靠摄像头信息 */
    public static final int   FIRST           =0;  
    /** 通用摄像头信息内容  */
    public static final int   SECOND          =1;   
}
