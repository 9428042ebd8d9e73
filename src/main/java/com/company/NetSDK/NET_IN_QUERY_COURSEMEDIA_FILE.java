/*
 * Course media file query input: a course ID, a query handle and a cap on the number of returned
 * files.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 文件查询 */
public class NET_IN_QUERY_COURSEMEDIA_FILE implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 课程ID */
	public int courseId;
	
	/** 查询句柄 */
	public int queryHandle;
	
	/** 最大文件个数,取值范围[0，0xff]，为0时无效 */
	public int maxCount;
	
	
}
