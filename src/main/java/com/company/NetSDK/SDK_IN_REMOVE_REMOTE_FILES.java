/*
 * Input listing remote files to delete; the constructor sets the count and allocates that many
 * name slots, all null until filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_REMOVE_REMOTE_FILES implements Serializable {
	private static final long serialVersionUID = 1L;
	public int         fileCount;
	public String[] fileNames; // 文件列表

	public SDK_IN_REMOVE_REMOTE_FILES(int count){
		fileCount = count;
		fileNames = new String[count];
	}
}
