/*
 * Integer constants for province codes, each named after and equal to its two-digit value, with no
 * instances or behavior.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_CARD_PROVINCE implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Thirty-four codes follow in groups by leading digit, 10–15, 21–23, 31–37, 41–46, 50–54 and
	 * 61–65, so a value such as 16 or 20 has no constant.
	 */
	public static final int PROVINCE_CODE_10=10;
	public static final int PROVINCE_CODE_11=11;
	public static final int PROVINCE_CODE_12=12;
	public static final int PROVINCE_CODE_13=13;
	public static final int PROVINCE_CODE_14=14;
	public static final int PROVINCE_CODE_15=15;
	public static final int PROVINCE_CODE_21=21;
	public static final int PROVINCE_CODE_22=22;
	public static final int PROVINCE_CODE_23=23;
	public static final int PROVINCE_CODE_31=31;
	public static final int PROVINCE_CODE_32=32;
	public static final int PROVINCE_CODE_33=33;
	public static final int PROVINCE_CODE_34=34;
	public static final int PROVINCE_CODE_35=35;
	public static final int PROVINCE_CODE_36=36;
	public static final int PROVINCE_CODE_37=37;
	public static final int PROVINCE_CODE_41=41;
	public static final int PROVINCE_CODE_42=42;
	public static final int PROVINCE_CODE_43=43;
	public static final int PROVINCE_CODE_44=44;
	public static final int PROVINCE_CODE_45=45;
	public static final int PROVINCE_CODE_46=46;
	public static final int PROVINCE_CODE_50=50;
	public static final int PROVINCE_CODE_51=51;
	public static final int PROVINCE_CODE_52=52;
	public static final int PROVINCE_CODE_53=53;
	public static final int PROVINCE_CODE_54=54;
	public static final int PROVINCE_CODE_61=61;
	public static final int PROVINCE_CODE_62=62;
	public static final int PROVINCE_CODE_63=63;
	public static final int PROVINCE_CODE_64=64;
	public static final int PROVINCE_CODE_65=65;
	public static final int PROVINCE_CODE_71=71;
	/**
	 * Code 82 follows 71 with nothing between, so a loop from the lowest to the highest code would
	 * hit many values that are not defined here.
	 */
	public static final int PROVINCE_CODE_82=82;
	
}
