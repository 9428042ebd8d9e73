/*
 * Holds a width and height pair, both int and defaulting to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_ADAPT_ENCODE_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public int width;
    public int height;
}
