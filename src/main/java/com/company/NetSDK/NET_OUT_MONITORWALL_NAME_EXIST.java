/*
 * Serializable holder of a single boolean flag, false until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MONITORWALL_NAME_EXIST implements Serializable {
	private static final long serialVersionUID = 1L;
    public  boolean  exists; // 是否存在，TRUE为存在，否则不存在。

}
