/*
 * Holds two ints, a handle and a length, both zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_QUERY_COURSEMEDIA_FILEOPEN implements Serializable {
	private static final long serialVersionUID = 1L;
	public int handle;
	public int fileLength;

	public NET_OUT_QUERY_COURSEMEDIA_FILEOPEN() {}
}
