/*
 * Carries no data: only a serial version id and an empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_QUERY_COURSEMEDIA_FILECLOSE implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public NET_OUT_QUERY_COURSEMEDIA_FILECLOSE() {}
}
