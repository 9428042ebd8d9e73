/*
 * Holds a start and end integer pair, both defaulting to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class BLACK_REGION_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public int start;
    public int end;
}
