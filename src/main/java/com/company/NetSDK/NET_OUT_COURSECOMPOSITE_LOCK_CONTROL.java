/*
 * Serializable type that carries no data beyond its fixed serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_LOCK_CONTROL implements Serializable { 
	private static final long serialVersionUID = 1L;
}
