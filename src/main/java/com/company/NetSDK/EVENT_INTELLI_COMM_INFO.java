/*
 * Holds an event's class type and preset number, where preset 0 means invalid; toString prints
 * both under the labels emClassType and nPresetID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_INTELLI_COMM_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int classType;          //    目标框
	public int presetId;        //  预置点，第几个预置点从 0 开始，该值为 0 时表示无效
	public EVENT_INTELLI_COMM_INFO()
	{
		
	}
	public String toString()
	{
		return "EVENT_INTELLI_COMM_INFO{"+
				"emClassType="+classType+
				", nPresetID="+presetId+
				'}';
	}
}
