/*
 * Power fault event codes; only FIRST, valued 0, is defined.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_POWERFAULT_EVENT_TYPE implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int   FIRST           =0;// 第1种  
}
