/*
 * Holds one long player handle, zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_GET_PLAYER implements Serializable {
	private static final long serialVersionUID = 1L;
	public long playerHandle;
}
