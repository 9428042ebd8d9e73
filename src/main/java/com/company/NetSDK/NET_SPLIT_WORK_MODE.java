/*
 * Holder of three int constants, 0, 1 and 2, with no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_WORK_MODE implements Serializable {
    public final static long serialVersion = 1L;

    public final static int modeZero = 0;
    public final static int modeOne = 1;
    public final static int modeTwo = 2;
}
