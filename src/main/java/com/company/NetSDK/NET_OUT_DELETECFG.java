/*
 * Serializable holder of three plain ints, channel, index and length, each starting at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DELETECFG implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int channel; // 库对应的通道号
	public int index; // 删除用户在数据库中位置的索引
	public int length; // 索引的长度
}
