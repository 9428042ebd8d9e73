/*
 * Serializable class without instance fields; it defines just serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_UPDATE_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
}
