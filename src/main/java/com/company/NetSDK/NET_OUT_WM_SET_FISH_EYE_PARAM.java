/*
 * Serializable type with no fields besides its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_WM_SET_FISH_EYE_PARAM implements Serializable {
	private static final long serialVersionUID = 1L;
}
