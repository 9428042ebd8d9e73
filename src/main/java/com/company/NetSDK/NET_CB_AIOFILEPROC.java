/*
 * Serializable trio of integer handle, progress and status values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CB_AIOFILEPROC implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int handle;
	public int progress;
	public int status;
}
