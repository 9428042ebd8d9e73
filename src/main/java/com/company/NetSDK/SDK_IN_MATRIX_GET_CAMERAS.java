/*
 * Empty serializable input type; it carries only a fixed serialization version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_MATRIX_GET_CAMERAS implements Serializable {
	private static final long serialVersionUID = 1L;
}
