/*
 * Pairs two NET_CHN_COUNT_INFO objects, mainCount and extraCount, both created at declaration so
 * that neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEV_CHN_COUNT_INFO implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public NET_CHN_COUNT_INFO	mainCount			= new NET_CHN_COUNT_INFO();
	public NET_CHN_COUNT_INFO	extraCount			= new NET_CHN_COUNT_INFO();
}
