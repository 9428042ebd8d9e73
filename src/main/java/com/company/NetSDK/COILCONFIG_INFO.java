/*
 * Six integer fields for one coil: id, type, sensitivity, delay, width and length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class COILCONFIG_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					coilId;
	public int					coilType;
	public int					sensitivity;
	public int					delay;
	public int					width;
	public int					length;
}
