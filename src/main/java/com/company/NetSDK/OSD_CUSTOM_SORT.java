/*
 * Holds a count and eight custom elements.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 自定义叠加项排序
public class OSD_CUSTOM_SORT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int count;
	public OSD_CUSTOM_ELEMENT[] elements = new OSD_CUSTOM_ELEMENT[8];
	
	/**
	 * Creates all eight elements regardless of count, so every slot is non-null. Count starts at
	 * zero.
	 */
	public OSD_CUSTOM_SORT() {
		for(int i = 0; i < 8; i++) {
			elements[i] = new OSD_CUSTOM_ELEMENT();
		};
	}
}
