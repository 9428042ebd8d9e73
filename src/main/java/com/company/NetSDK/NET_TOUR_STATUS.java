/*
 * Holder of three int constants, 0, 1 and 2; the class has no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TOUR_STATUS implements Serializable {
    public final static long serialVersion = 1L;

    public final static int statusZero = 0;
    public final static int statusOne = 1;
    public final static int statusTwo = 2;
}
