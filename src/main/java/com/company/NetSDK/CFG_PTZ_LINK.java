/*
 * Pan-tilt link setting: a link type and one value whose meaning follows that type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 云台联动配置
 *
 */
public class CFG_PTZ_LINK  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int         type;               //联动类型
	public int          value;              //联动值，例如预置点号，巡航号，云台号
}
