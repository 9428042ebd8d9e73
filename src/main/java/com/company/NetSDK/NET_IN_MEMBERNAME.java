/*
 * Input wrapping a single member-name string.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MEMBERNAME  implements Serializable {
	private static final long serialVersionUID = 1L;
	public String memberName;	// 成员名称
	
}
