/*
 * Terminal shutdown input holding a single pad ID as an int.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 终端关机操作 对应SDK_SHUTDOWN_PAD  */
public class NET_IN_SHUTDOWN_PAD  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int padId;		
}
