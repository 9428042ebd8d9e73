/*
 * Enable flag, port, and name, user and password buffers of 128, 32 and 32 bytes for SCYDKD
 * settings.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_VSP_SCYDKD_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean				enabled;
	public byte					name[]				= new byte[128];
	public int					port;
	public byte					userName[]			= new byte[32];
	public byte					password[]			= new byte[32];
}
