/*
 * Holds a partition id plus used and free space as doubles.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_PARTITION_STATE implements Serializable {
	private static final long serialVersionUID = 1L;
	public int				partitionId;
	public double           usedSpace;
    public double           freeSpace;
}
