/*
 * Bundles a NET_CTRL_RECORDSET_INSERT_IN and a NET_CTRL_RECORDSET_INSERT_OUT, both allocated at
 * declaration, so insertIn and insertOut are non-null after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_CTRL_RECORDSET_INSERT_PARAM implements Serializable
{
	private static final long			 serialVersionUID	= 1L;
	public NET_CTRL_RECORDSET_INSERT_IN insertIn        = new NET_CTRL_RECORDSET_INSERT_IN();
	public NET_CTRL_RECORDSET_INSERT_OUT insertOut      = new NET_CTRL_RECORDSET_INSERT_OUT();
}
