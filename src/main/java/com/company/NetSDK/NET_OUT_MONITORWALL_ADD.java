/*
 * Serializable holder for one int identifier, zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_ADD implements Serializable {
	private static final long serialVersionUID = 1L;
    public  int  id; // 新增电视墙的ID

}
