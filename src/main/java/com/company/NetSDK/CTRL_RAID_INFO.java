/*
 * One RAID entry; the constructor gives the two 16-byte names and a 32-slot disk id array, while
 * sizes and level stay zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CTRL_RAID_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte raidName[];
	public int diskCount;
	public byte ownerName[];
	public int raidState;		// 状态
	public int totalSize;
	public int freeSize;
	public int usedSize;
	public int raidLevel;
	public int diskIds[];

	public CTRL_RAID_INFO() {
		raidName = new byte[16];
		ownerName = new byte[16];
		diskIds = new int[32];
	}
}
