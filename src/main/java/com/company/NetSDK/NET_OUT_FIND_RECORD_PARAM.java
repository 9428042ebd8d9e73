/*
 * Serializable holder for one long handle value, zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FIND_RECORD_PARAM   implements Serializable {
	private static final long serialVersionUID = 1L;

    public long         handle;
  
};
