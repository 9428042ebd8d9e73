/*
 * Data-free serializable class; its serialVersionUID is the only declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSERECORD_SETINFO implements Serializable { 
	private static final long serialVersionUID = 1L;
}
