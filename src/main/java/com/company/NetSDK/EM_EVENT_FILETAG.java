/*
 * File tag codes that start at 1, not 0: FIRST is 1, SECOND is 2.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_EVENT_FILETAG implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int   FIRST           =1;// 第1种  
    public static final int   SECOND          =2;   // 第2种  
}
