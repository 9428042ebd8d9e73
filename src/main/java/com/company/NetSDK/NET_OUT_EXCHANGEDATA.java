/*
 * Serializable class holding no data apart from serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_EXCHANGEDATA   implements Serializable {
	private static final long serialVersionUID = 1L;
};
