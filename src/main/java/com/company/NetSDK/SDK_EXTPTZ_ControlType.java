/*
 * Lists extended PTZ control command codes as public static final int constants; only static
 * fields exist, so instances carry no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_EXTPTZ_ControlType
 * 扩展云台控制命令
 */
public class SDK_EXTPTZ_ControlType implements Serializable {
    /**
     * With no instance state, serializing an instance writes nothing beyond the class descriptor.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * Each name ends in its own value. As compile-time constants these are copied into calling
	 * code when it is compiled, so editing one means the callers must be rebuilt.
	 */
	public static final int PTZ_CONTROL_32	= 32;
	public static final int PTZ_CONTROL_33	= 33;
	public static final int PTZ_CONTROL_34	= 34;
	public static final int PTZ_CONTROL_35	= 35;
	public static final int PTZ_CONTROL_36	= 36;
	public static final int PTZ_CONTROL_37	= 37;
	public static final int PTZ_CONTROL_38	= 38;
	public static final int PTZ_CONTROL_39	= 39;
	public static final int PTZ_CONTROL_40	= 40;
	public static final int PTZ_CONTROL_41	= 41;
	public static final int PTZ_CONTROL_42	= 42;
	public static final int PTZ_CONTROL_43	= 43;
	public static final int PTZ_CONTROL_44	= 44;
	public static final int PTZ_CONTROL_45	= 45;
	public static final int PTZ_CONTROL_46	= 46;
	public static final int PTZ_CONTROL_47	= 47;
	public static final int PTZ_CONTROL_48	= 48;
    public static final int PTZ_CONTROL_49	= 49;
	public static final int PTZ_CONTROL_50	= 50;
	public static final int PTZ_CONTROL_51	= 51;
	public static final int PTZ_CONTROL_52	= 52;
	public static final int PTZ_CONTROL_53	= 53;
	public static final int PTZ_CONTROL_54	= 54;
	public static final int PTZ_CONTROL_55	= 55;
	public static final int PTZ_CONTROL_56	= 56;
	public static final int PTZ_CONTROL_57	= 57;
	public static final int PTZ_CONTROL_58	= 58;
	public static final int PTZ_CONTROL_59	= 59;
	public static final int PTZ_CONTROL_60	= 60;
	public static final int PTZ_CONTROL_61	= 61;
	/**
	 * The sequence skips 62 and 63: after 61 the next code is 64.
	 */
	public static final int PTZ_CONTROL_64	= 64;
	public static final int PTZ_CONTROL_65	= 65;
	public static final int PTZ_CONTROL_66	= 66;
	public static final int PTZ_CONTROL_67	= 67;
	public static final int PTZ_CONTROL_68	= 68;
	public static final int PTZ_CONTROL_69	= 69;
	public static final int PTZ_CONTROL_70	= 70;
	public static final int PTZ_CONTROL_71	= 71;
	/**
	 * 72 is skipped as well, so the codes run from 71 straight to 73.
	 */
	public static final int PTZ_CONTROL_73	= 73;
	public static final int PTZ_CONTROL_74	= 74;
	public static final int PTZ_CONTROL_75	= 75;
	public static final int PTZ_CONTROL_76	= 76;
	public static final int PTZ_CONTROL_77	= 77;
	/**
	 * After 77 the codes jump to 112, leaving 78 to 111 without names here; 112 to 128 then run
	 * without gaps.
	 */
	public static final int PTZ_CONTROL_112	= 112;
	public static final int PTZ_CONTROL_113	= 113;
	public static final int PTZ_CONTROL_114	= 114;
	public static final int PTZ_CONTROL_115	= 115;
	public static final int PTZ_CONTROL_116	= 116;
	public static final int PTZ_CONTROL_117	= 117;
	public static final int PTZ_CONTROL_118	= 118;
	public static final int PTZ_CONTROL_119	= 119;
	public static final int PTZ_CONTROL_120	= 120;
	public static final int PTZ_CONTROL_121	= 121;
	public static final int PTZ_CONTROL_122	= 122;
	public static final int PTZ_CONTROL_123	= 123;
	public static final int PTZ_CONTROL_124	= 124;
	public static final int PTZ_CONTROL_125	= 125;
	public static final int PTZ_CONTROL_126	= 126;
	/**
	 * 127 is the largest value a signed byte holds, and 128 wraps to -128 when cast to byte, so
	 * only an int or wider type keeps every code here intact.
	 */
	public static final int PTZ_CONTROL_127	= 127;
	public static final int PTZ_CONTROL_128	= 128;
}
