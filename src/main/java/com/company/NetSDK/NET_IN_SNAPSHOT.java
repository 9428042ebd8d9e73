/*
 * Manual snapshot input: a channel and a request parameter typed as Object.
 */
package com.company.NetSDK;

import java.io.Serializable;

///< 手动抓图对应的输入参数
public class NET_IN_SNAPSHOT implements Serializable{
	private static final long serialVersionUID = 1L;
	public int channel;		///< 通道号
	public Object  	snapshotParam;	///< 手动抓图请求参数

}
