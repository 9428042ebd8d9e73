/*
 * Serializable holder whose constructor sizes sources to sourceCount and builds each entry with
 * tourMaxCount passed through; tourCount stays zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_TOUR_SOURCE implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int tourCount;
	public int sourceCount; // sources的数组长度
	public NET_SPLIT_TOUR_SOURCE[] sources;
	
	 public NET_OUT_GET_TOUR_SOURCE(int sourceCount, int tourMaxCount)
	 {
		 this.sourceCount = sourceCount;
		 this.sources = new NET_SPLIT_TOUR_SOURCE[this.sourceCount];
		 for(int i = 0; i < this.sourceCount; ++i) {
			 // Every entry receives the same tourMaxCount value.
			 this.sources[i] = new NET_SPLIT_TOUR_SOURCE(tourMaxCount);
		 }
	 }
}
