/*
 * Empty input object for an operator-name query; only the serialization version is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取操作信息参数 */
public class NET_IN_GET_OPERATOR_NAME implements Serializable {
	private static final long serialVersionUID = 1L;
}
