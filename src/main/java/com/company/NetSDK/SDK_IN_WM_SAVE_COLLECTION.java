/*
 * Serializable input pairing a wall id with the collection name to save.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_WM_SAVE_COLLECTION implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId;           // 显示器Id
	public String collectionName; // 集合名称
}
