/*
 * Serializable input for renaming one wall's collection from oldName to newName; both start null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_WM_RENAME_COLLECTION implements Serializable {
	private static final long serialVersionUID = 1L;
	public int wallId;           // 显示器Id
	public String oldName;         // 原集合名称
	public String newName;         // 新集合名称
}
