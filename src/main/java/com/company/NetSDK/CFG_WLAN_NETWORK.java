/*
 * Network switch with 40-byte text buffers for ssid, bEthernet and bCurGateWay, and two 40-byte
 * WEP key slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_WLAN_NETWORK implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean enabled;
	public byte ssid[] = new byte[40];
	public byte bEthernet[] = new byte[40];
	public byte bCurGateWay[] = new byte[40];
	public byte byWEPKeys[][] = new byte[2][40];

}
