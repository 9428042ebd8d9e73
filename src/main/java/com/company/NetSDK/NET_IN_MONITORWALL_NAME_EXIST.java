/*
 * Input carrying one wall name, used to check whether that wall exists.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_MONITORWALL_NAME_EXIST  implements Serializable{	
	private static final long serialVersionUID = 1L;
	public String wallName;	// 所要查询的监视墙名称
}
