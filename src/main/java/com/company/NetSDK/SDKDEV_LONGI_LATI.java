/*
 * Stores a position as magnitudes plus hemisphere bytes. For example, eastWest set to 1 with a
 * longitude of 120.5 means 120.5 west.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 经纬结构体
 * 
 */
public class SDKDEV_LONGI_LATI implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte         eastWest;	            	//  东经还是西经，值为0表示东经,否则为西经    
	public byte        	northSouth;			        //  南纬还是北纬，值为0表示北纬,否则为南纬
	public double		longitude;                  //  经度 
	public double		latitude;		            //  纬度

}
