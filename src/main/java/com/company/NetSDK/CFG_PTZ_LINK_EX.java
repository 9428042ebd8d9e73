/*
 * Extended pan-tilt link: unlike CFG_PTZ_LINK, it keeps separate fields for preset, tour, pattern
 * and auxiliary instead of one shared value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 云台联动配置(扩展)
 *
 */
public class CFG_PTZ_LINK_EX  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int         type;               //联动类型
	public int          preset;              //联动值，预置点
	public int			tour;				//巡航
	public int			pattern;			//模式
	public int			auxiliary;			//辅助功能
}
