/*
 * Serializable type with no fields besides its serial version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_MARK_FILE_BY_TIME implements Serializable {
	private static final long serialVersionUID = 1L;
}
