/*
 * Describes one disk partition by a 32-byte name buffer, an index and a type.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DISKCTRL_SUBAREA implements Serializable
{
	private static final long serialVersionUID = 1L;
	public byte[] areaName = new byte[32]; // 字符串名，不超过 32
	public byte areaIndex; // 分区序号
	public byte areaType;  // 分区类型
}
