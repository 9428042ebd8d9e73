/*
 * Serializable class with no fields except its version identifier constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_COURSECOMPOSITE_UPDATE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
}
