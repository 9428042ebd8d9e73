/*
 * Wraps one boolean result field, initialised to false, in a serializable object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class BOOL_RET implements Serializable{

    private static final long serialVersionUID = 1L;

	public boolean result = false;
}
