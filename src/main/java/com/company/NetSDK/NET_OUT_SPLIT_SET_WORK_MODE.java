/*
 * Carries no data; the serial version id is its only member.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_SET_WORK_MODE implements Serializable {
	private static final long serialVersionUID = 1L;
}
