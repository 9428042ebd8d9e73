/*
 * Input holding a contact's name and phone number as strings.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 设置联系人信息 */
public class NET_IN_SET_CONTACT_INFO  implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 联系人名称 */
	public String name;
	
	/** 联系人电话 */
	public String phone;
}
