/*
 * Who starts a talk session: 0 means the device, 1 the upper layer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_TALKING_CALLER implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int   FIRST           =0;// 设备调用对讲  
    public static final int   SECOND          =1;   // 上层调用对讲  
}
