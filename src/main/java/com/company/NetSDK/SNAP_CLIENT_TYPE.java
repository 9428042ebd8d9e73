/*
 * Two client type constants, 0 and 1; a zero-initialised int field already equals CLIENT_TYPE_0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SNAP_CLIENT_TYPE implements Serializable{
    private static final long serialVersionUID = 1L;

    public final static int CLIENT_TYPE_0 = 0;
    public final  static int CLIENT_TYPE_1 = 1;
}
