/*
 * Lists device protocol codes as public static final int constants. The class has no instance
 * fields, so an instance carries no data and only the constant values are used.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_DEVICE_PROTOCOL
 * 设备协议 
 */
public class SDK_DEVICE_PROTOCOL implements Serializable {
    /**
     * The fixed serialVersionUID has no state to guard, because every other field in this class is
     * static.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * Values 0 through 3 form the first group and the next constant jumps to 100, so 4 to 99 have
	 * no name here. Being static final with literal values, these are compile-time constants that
	 * javac copies into calling classes, so changing one means those callers must be recompiled.
	 */
	public static final int 		PROTOCOL_0                  = 0;
	public static final int 		PROTOCOL_1                  = 1;
	public static final int 		PROTOCOL_2                  = 2;
	public static final int 		PROTOCOL_3                  = 3;
	/**
	 * From here the codes run without gaps from 100 to 148; a code outside the named values has no
	 * constant in this class.
	 */
	public static final int 		PROTOCOL_100                = 100;
	public static final int 		PROTOCOL_101                = 101;
	public static final int 		PROTOCOL_102                = 102;
	public static final int 		PROTOCOL_103                = 103;
	public static final int 		PROTOCOL_104                = 104;
	public static final int 		PROTOCOL_105                = 105;
	public static final int 		PROTOCOL_106                = 106;
	public static final int 		PROTOCOL_107                = 107;
	public static final int 		PROTOCOL_108                = 108;
	public static final int 		PROTOCOL_109                = 109;
	public static final int 		PROTOCOL_110                = 110;
	public static final int 		PROTOCOL_111                = 111;
	public static final int 		PROTOCOL_112                = 112;
	public static final int 		PROTOCOL_113                = 113;
	public static final int 		PROTOCOL_114                = 114;
	public static final int 		PROTOCOL_115                = 115;
	public static final int 		PROTOCOL_116                = 116;
	public static final int 		PROTOCOL_117                = 117;
	public static final int 		PROTOCOL_118                = 118;
	public static final int 		PROTOCOL_119                = 119;
	public static final int 		PROTOCOL_120                = 120;
	public static final int 		PROTOCOL_121                = 121;
	public static final int 		PROTOCOL_122                 = 122;
	public static final int 		PROTOCOL_123                 = 123;
	public static final int 		PROTOCOL_124                 = 124;
	public static final int 		PROTOCOL_125                 = 125;
	public static final int 		PROTOCOL_126                 = 126;
	/**
	 * 127 is the largest value a signed Java byte holds; from 128 on, a code stored in a byte
	 * field would wrap to a negative number.
	 */
	public static final int 		PROTOCOL_127                 = 127;
	public static final int 		PROTOCOL_128                 = 128;
	public static final int 		PROTOCOL_129                 = 129;
	public static final int 		PROTOCOL_130                 = 130;
	public static final int 		PROTOCOL_131                 = 131;
	public static final int 		PROTOCOL_132                 = 132;
	public static final int 		PROTOCOL_133                 = 133;
	public static final int 		PROTOCOL_134                 = 134;
	public static final int 		PROTOCOL_135                 = 135;
	public static final int 		PROTOCOL_136                 = 136;
	public static final int 		PROTOCOL_137                 = 137;
	public static final int 		PROTOCOL_138                 = 138;
	public static final int 		PROTOCOL_139                 = 139;
	public static final int 		PROTOCOL_140                 = 140;
	public static final int 		PROTOCOL_141                 = 141;
	public static final int 		PROTOCOL_142                 = 142;
	public static final int 		PROTOCOL_143                 = 143;
	public static final int 		PROTOCOL_144                 = 144;
	public static final int 		PROTOCOL_145                 = 145;
	public static final int 		PROTOCOL_146                 = 146;
	public static final int 		PROTOCOL_147                 = 147;
	public static final int 		PROTOCOL_148                 = 148;
}
