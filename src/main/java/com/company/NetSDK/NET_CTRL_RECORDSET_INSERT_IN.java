/*
 * Holds an untyped recordData Object, its size as a separate int and a record set id; recordData
 * starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RECORDSET_INSERT_IN implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public Object               recordData;
	public int					recordSize;					// size of recordData
	public int					recordSetId;
}
