/*
 * A time of day as hour, minute and second ints, with no range enforced.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 时间
 *
 */
public class CFG_TIME  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int hour;               //时      
	public int minute;             //分      
	public int second;             //秒      
}
