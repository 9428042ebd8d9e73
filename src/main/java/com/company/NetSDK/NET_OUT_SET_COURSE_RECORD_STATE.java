/*
 * Holds no data; only a serial version id and empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_COURSE_RECORD_STATE implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public NET_OUT_SET_COURSE_RECORD_STATE() {}
}
