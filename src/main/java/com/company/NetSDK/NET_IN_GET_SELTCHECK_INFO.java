/*
 * Empty input for a self-check information query; nothing but the serialization version is
 * declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取自检信息入参 */
public class NET_IN_GET_SELTCHECK_INFO  implements Serializable {
	private static final long serialVersionUID = 1L;
}
