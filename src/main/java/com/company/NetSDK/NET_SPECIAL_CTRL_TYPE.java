/*
 * Holder of two int constants, 0 and 1; the class has no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPECIAL_CTRL_TYPE implements Serializable {
    public static final int typeNone = 0;
    public static final int typeNormal = 1;

    private static final long serialVersion = 1L;
}
