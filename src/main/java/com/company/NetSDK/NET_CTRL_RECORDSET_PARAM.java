/*
 * Holds a record set id plus an untyped recordData Object, whose size is kept separately in
 * recordSize.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RECORDSET_PARAM implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					recordSetId;
	public Object               recordData;
	public int					recordSize;			// size of recordData
}
