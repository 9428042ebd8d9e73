/*
 * Input carrying the query handle of a course media search to close.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 关闭查询 */
public class NET_IN_QUERY_COURSEMEDIA_FILECLOSE implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 查询句柄 */
	public int queryHandle;
}
