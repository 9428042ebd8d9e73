/*
 * Serializable holder pairing an enable flag with a 32-byte contact id buffer that is allocated
 * when the object is created.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class FIND_RECORD_VIDEO_TALK_CONTACT_CONDITION implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public boolean							enabled;
	public byte[]								contactId					= new byte[32];
	
}
