/*
 * Serializable pair of an integer type and a string payload.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CB_ExChangeData implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					type;
	public String				data;

}
