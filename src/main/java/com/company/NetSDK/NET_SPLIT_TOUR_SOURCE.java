/*
 * Serializable list of split sources sized at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_TOUR_SOURCE  implements Serializable{
	 private static final long serialVersionUID = 1L;
	 public int               index;
	 public int               count;
	 public SDK_SPLIT_SOURCE[] sources;
	 
	 /**
	  * count is set to n and sources gets n fresh objects; a negative n throws
	  * NegativeArraySizeException, and zero gives an empty array.
	  */
	 public  NET_SPLIT_TOUR_SOURCE(int n){
		count = n;
		sources	= new SDK_SPLIT_SOURCE[n];
		for(int i=0;i<n;i++){
			sources[i]	= new SDK_SPLIT_SOURCE(); 
		}
	 }
}
