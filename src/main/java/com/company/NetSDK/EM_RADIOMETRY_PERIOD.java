/*
 * Radiometry period codes whose values equal the number in their names, 0, 5, 10, 15 and 30, so a
 * value is not its position in the list.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_RADIOMETRY_PERIOD implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int   PERIOD_0           =0;// 第1种  
    public static final int   PERIOD_5          =5;   // 第2种  
    public static final int   PERIOD_10          =10;   // 第3种  
    public static final int   PERIOD_15          =15;   // 第4种  
    public static final int   PERIOD_30          =30;   // 第5种  
}
