/*
 * One spare disk: a type code and name, serial and model text, each in a 16-byte buffer allocated
 * by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_SPARE_DISK_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte diskName[];
	public int diskType;
	public byte serialNumber[];
	public byte model[];

	public CTRL_SPARE_DISK_INFO() {
		diskName = new byte[16];
		serialNumber = new byte[16];
		model = new byte[16];
	}
}
