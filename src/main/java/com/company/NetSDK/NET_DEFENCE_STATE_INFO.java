/*
 * Pairs a NET_IN_DEFENCE_STATE_INFO with a NET_OUT_DEFENCE_STATE_INFO, both created at declaration
 * so that neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEFENCE_STATE_INFO implements Serializable
{
	private static final long			serialVersionUID	= 1L;
	public NET_IN_DEFENCE_STATE_INFO	inState				= new NET_IN_DEFENCE_STATE_INFO();
	public NET_OUT_DEFENCE_STATE_INFO	outState			= new NET_OUT_DEFENCE_STATE_INFO();
}
