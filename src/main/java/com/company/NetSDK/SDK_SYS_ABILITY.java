/*
 * Groups int constants naming ability types; the class has no instance state and serves only as a
 * home for these values.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SYS_ABILITY implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * ABILITY_NONE is 1, not 0, so a zero int matches none of these constants. Each ABILITY_TYPE
     * value equals the hex number in its name, e.g. 0X100 is 256.
     */
    public final static int ABILITY_NONE= 1;
    public final static int ABILITY_TYPE_0X11 = 17;
    public final static int ABILITY_TYPE_0X12 = 18;
    public final static int ABILITY_TYPE_0X1A = 26;
    public final static int ABILITY_TYPE_0X100 = 256;
    public final static int ABILITY_TYPE_0X101 = 257;
    public final static int ABILITY_TYPE_0X102 = 258;
    public final static int ABILITY_TYPE_0X121 = 289;
    public final static int ABILITY_TYPE_0X131 = 305;
    public final static int ABILITY_TYPE_0X141 = 321;
    public final static int ABILITY_TYPE_0X151 = 337;
    public final static int ABILITY_TYPE_0X161 = 353;
    public final static int ABILITY_TYPE_0X171 = 369;
}
