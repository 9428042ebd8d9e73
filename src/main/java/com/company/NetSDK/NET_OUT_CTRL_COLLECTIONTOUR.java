/*
 * Serializable class with no state besides the serialVersionUID constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CTRL_COLLECTIONTOUR implements Serializable {
	private static final long serialVersionUID = 1L;
};
