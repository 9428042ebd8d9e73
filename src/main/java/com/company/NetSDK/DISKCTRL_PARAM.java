/*
 * Pairs a disk control action code and a disk index with that disk's state block.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DISKCTRL_PARAM implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int action;  // 发送数据/接收数据DISKCTRL_ACTION_E
	public int  diskIndex;
	public NET_DEV_DISKSTATE diskState = new NET_DEV_DISKSTATE();
}
