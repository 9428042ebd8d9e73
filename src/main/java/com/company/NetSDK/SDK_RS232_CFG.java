/*
 * Serial port entry; commProp is created with the object, so it is never null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_RS232_CFG implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public byte enabled;            //  本串口是否启用
	public SDK_COMM_PROP commProp = new SDK_COMM_PROP();		//  串口参数
}
