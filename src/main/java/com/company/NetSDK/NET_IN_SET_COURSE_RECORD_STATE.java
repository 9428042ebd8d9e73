package com.company.NetSDK;

import java.io.Serializable;

/** 录制状态 */
public class NET_IN_SET_COURSE_RECORD_STATE implements Serializable {
	/**
	 * recordState defaults to 0, which means end, when left unset.
	 */
	private static final long serialVersionUID = 1L;
	/** 课程ID */
	public int courseId;
	
	/** 录制状态，0-结束, 1-开始, 2-暂停, 3-继续, 4-重新开始 */
	public int recordState;
	
}
