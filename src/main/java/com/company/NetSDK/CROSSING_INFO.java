/*
 * Line index, direction, a short sensitivity and a 32-byte crossing name.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CROSSING_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					lineIndex;
	public int					direction;
	public short                sensitivity;
	public byte 				crossingName[] 		= new byte[32];

}
