/*
 * Video output control codes, zero-based: FIRST is 0 and SECOND is 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_VIDEO_OUT_CTRL_TYPE implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int   FIRST           =0;// 第1种  
    public static final int   SECOND          =1;   // 第2种  
}
