/*
 * Groups 47 int constants into numeric blocks: 0 to 1, 1000 to 1005, 1100 to 1108, 1200 to 1203
 * and 1300 to 1320, then the single values 1400, 1500, 1600, 2200 and 2600. They are plain static
 * ints rather than an enum, so the compiler accepts any int where one is expected, and nothing
 * here checks a value against this set. The class holds no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EM_CFG_OPERATE_TYPE implements Serializable
{
	private static final long	serialVersionUID  = 1L;

	/**
	 * Each constant's name ends in its own value, so OPERATE_TYPE_1305 equals 1305; renaming a
	 * constant does not change what it carries.
	 */
	public final static int		OPERATE_TYPE_0    = 0;
	public final static int		OPERATE_TYPE_1    = 1;
	/**
	 * The values jump from 1 to 1000 and leave gaps between blocks, so they cannot index an array
	 * sized by their count; a lookup needs a map or a switch.
	 */
	public final static int		OPERATE_TYPE_1000 = 1000;
	public final static int		OPERATE_TYPE_1001 = 1001;
	public final static int		OPERATE_TYPE_1002 = 1002;
	public final static int		OPERATE_TYPE_1003 = 1003;
	public final static int		OPERATE_TYPE_1004 = 1004;
	public final static int		OPERATE_TYPE_1005 = 1005;
	public final static int		OPERATE_TYPE_1100 = 1100;
	public final static int		OPERATE_TYPE_1101 = 1101;
	public final static int		OPERATE_TYPE_1102 = 1102;
	public final static int		OPERATE_TYPE_1103 = 1103;
	public final static int		OPERATE_TYPE_1104 = 1104;
	public final static int		OPERATE_TYPE_1105 = 1105;
	public final static int		OPERATE_TYPE_1106 = 1106;
	public final static int		OPERATE_TYPE_1107 = 1107;
	public final static int		OPERATE_TYPE_1108 = 1108;
	public final static int		OPERATE_TYPE_1200 = 1200;
	public final static int		OPERATE_TYPE_1201 = 1201;
	public final static int		OPERATE_TYPE_1202 = 1202;
	public final static int		OPERATE_TYPE_1203 = 1203;
	/**
	 * This is the largest contiguous block, 21 values from 1300 to 1320 with no gaps.
	 */
	public final static int		OPERATE_TYPE_1300 = 1300;
	public final static int		OPERATE_TYPE_1301 = 1301;
	public final static int		OPERATE_TYPE_1302 = 1302;
	public final static int		OPERATE_TYPE_1303 = 1303;
	public final static int		OPERATE_TYPE_1304 = 1304;
	public final static int		OPERATE_TYPE_1305 = 1305;
	public final static int		OPERATE_TYPE_1306 = 1306;
	public final static int		OPERATE_TYPE_1307 = 1307;
	public final static int		OPERATE_TYPE_1308 = 1308;
	public final static int		OPERATE_TYPE_1309 = 1309;
	public final static int		OPERATE_TYPE_1310 = 1310;
	public final static int		OPERATE_TYPE_1311 = 1311;
	public final static int		OPERATE_TYPE_1312 = 1312;
	public final static int		OPERATE_TYPE_1313 = 1313;
	public final static int		OPERATE_TYPE_1314 = 1314;
	public final static int		OPERATE_TYPE_1315 = 1315;
	public final static int		OPERATE_TYPE_1316 = 1316;
	public final static int		OPERATE_TYPE_1317 = 1317;
	public final static int		OPERATE_TYPE_1318 = 1318;
	public final static int		OPERATE_TYPE_1319 = 1319;
	public final static int		OPERATE_TYPE_1320 = 1320;
	/**
	 * From here on, each block holds only one value.
	 */
	public final static int		OPERATE_TYPE_1400 = 1400;
	public final static int		OPERATE_TYPE_1500 = 1500;
	public final static int		OPERATE_TYPE_1600 = 1600;
	public final static int		OPERATE_TYPE_2200 = 2200;
	public final static int		OPERATE_TYPE_2600 = 2600;
	
}
