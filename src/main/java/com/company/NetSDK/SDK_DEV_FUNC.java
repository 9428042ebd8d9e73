/*
 * Names device function numbers 0 through 60 as static int fields, one per value in order. The
 * whole range fits inside the 512 flags of SDK_DEV_ENABLE_INFO.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DEV_FUNC 
 * 设备功能
 */
public class SDK_DEV_FUNC implements Serializable  
{
    /**
     * Only static fields exist here, so a serialized instance carries no function values and the
     * serialVersionUID has no state to guard.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * serve as switch case labels, reads go through the field at run time, and an assignment
     * anywhere changes the value for all users in the JVM.
     */
    public static int        FUNC_0   = 0;
    public static int        FUNC_1   = 1;
    public static int        FUNC_2   = 2;
    public static int        FUNC_3   = 3;
    public static int        FUNC_4   = 4;
    public static int        FUNC_5   = 5;
    public static int        FUNC_6   = 6;
    public static int        FUNC_7   = 7;
    public static int        FUNC_8   = 8;
    public static int        FUNC_9   = 9;
    public static int        FUNC_10  = 10;
    public static int        FUNC_11  = 11;
    public static int        FUNC_12  = 12;
    public static int        FUNC_13  = 13;
    public static int        FUNC_14  = 14;
    public static int        FUNC_15  = 15;
    public static int        FUNC_16  = 16;
    public static int        FUNC_17  = 17;
    public static int        FUNC_18  = 18;
    public static int        FUNC_19  = 19;
    /**
     * The values are consecutive with no gaps, so function number n equals field FUNC_n, giving 61
     * values from 0 to 60.
     */
    public static int        FUNC_20  = 20;
    public static int        FUNC_21  = 21;
    public static int        FUNC_22  = 22;
    public static int        FUNC_23  = 23;
    public static int        FUNC_24  = 24;
    public static int        FUNC_25  = 25;
    public static int        FUNC_26  = 26;
    public static int        FUNC_27  = 27;
    public static int        FUNC_28  = 28;
    public static int        FUNC_29  = 29;
    public static int        FUNC_30  = 30;
    public static int        FUNC_31  = 31;
    public static int        FUNC_32  = 32;
    public static int        FUNC_33  = 33;
    public static int        FUNC_34  = 34;
    public static int        FUNC_35  = 35;
    public static int        FUNC_36  = 36;
    public static int        FUNC_37  = 37;
    public static int        FUNC_38  = 38;
    public static int        FUNC_39  = 39;
    public static int        FUNC_40  = 40;
    public static int        FUNC_41  = 41;
    public static int        FUNC_42  = 42;
    public static int        FUNC_43  = 43;
    public static int        FUNC_44  = 44;
    public static int        FUNC_45  = 45;
    public static int        FUNC_46  = 46;
    public static int        FUNC_47  = 47;
    public static int        FUNC_48  = 48;
    public static int        FUNC_49  = 49;
    public static int        FUNC_50  = 50;
    public static int        FUNC_51  = 51;
    public static int        FUNC_52  = 52;
    public static int        FUNC_53  = 53;
    public static int        FUNC_54  = 54;
    public static int        FUNC_55  = 55;
    public static int        FUNC_56  = 56;
    public static int        FUNC_57  = 57;
    public static int        FUNC_58  = 58;
    public static int        FUNC_59  = 59;
    /**
     * FUNC_60 is the highest value; any number above it has no named field here.
     */
    public static int        FUNC_60  = 60;
}
