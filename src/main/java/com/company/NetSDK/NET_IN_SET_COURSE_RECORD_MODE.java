/*
 * Input setting the recording mode for one course ID.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 录制模式 */
public class NET_IN_SET_COURSE_RECORD_MODE implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 课程ID */
	public int courseId;
	
	/** 录制模式 */
	public int recordMode;
	
}
