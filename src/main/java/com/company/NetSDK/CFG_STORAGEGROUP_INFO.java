/*
 * A storage group with an index, a name, flags and a data buffer whose size the caller sets.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STORAGEGROUP_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int		index;
	public byte[]	name;
	public int		flags;
	public int		length;
	public byte[]   data;

	public CFG_STORAGEGROUP_INFO(int length) {
		this.length = length;
		this.data = new byte[length];
	}

	{
		name = new byte[32];
	}

}
