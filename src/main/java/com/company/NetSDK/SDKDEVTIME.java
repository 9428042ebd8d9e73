/*
 * Six integer date and time fields, year through second, all zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEVTIME implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int 			year;
	public int 			month;
	public int 			day;
	public int 			hour;
	public int 			minute;
	public int 			second;
}
