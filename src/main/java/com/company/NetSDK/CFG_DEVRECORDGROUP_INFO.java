/*
 * Holds up to 256 recording group entries, each allocated on construction, so a new instance
 * creates 256 record objects at once.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 注册设备录像分组信息
 *
 */
public class CFG_DEVRECORDGROUP_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_DEVRECORDGROUP_INFO() {
		for (int i = 0; i < records.length; i++) {
			records[i] = new CFG_DEVRECORD_INFO();
		}
	}
	public CFG_DEVRECORD_INFO[] records = new CFG_DEVRECORD_INFO[256]; // 分组信息
	public int count;//有效个数

}
