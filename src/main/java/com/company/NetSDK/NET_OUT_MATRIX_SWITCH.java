/*
 * Serializable class declaring nothing except the serialVersionUID constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MATRIX_SWITCH implements Serializable {
	private static final long serialVersionUID = 1L;
}
