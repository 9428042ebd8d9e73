/*
 * Serializable type with no fields besides its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_SET_BACKBROUND implements Serializable {
	private static final long serialVersionUID = 1L;
}
