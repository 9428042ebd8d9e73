/*
 * Talkback settings as three plain fields: an enable flag, a channel and a type.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TALKBACK_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public boolean                enable;     ///< 是否启用
	public int             		  channel;    ///< 对讲通道
	public int             		  type;       ///< 对讲类型
}
