/*
 * Serializable logging settings with separate enable flags and integer levels for printing, saving
 * and uploading. A further enable flag goes with a 260-byte path buffer allocated at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class LOG_SET_PRINT_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean						printEnabled;
	public boolean						saveEnabled;
	public boolean						uploadEnabled;
	public int								uploadLevel;
	public int								printLevel;
	public int								saveLevel;
	public boolean						pathEnabled;
	public byte[]							path							= new byte[260];

}
