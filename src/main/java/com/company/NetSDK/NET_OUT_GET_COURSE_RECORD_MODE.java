/*
 * Serializable holder for one int mode value, zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_COURSE_RECORD_MODE   implements Serializable {
	private static final long serialVersionUID = 1L;

    public int mode; // 输出如下： 录像模式(EM_COURSE_RECORD_MODE)
   
};
