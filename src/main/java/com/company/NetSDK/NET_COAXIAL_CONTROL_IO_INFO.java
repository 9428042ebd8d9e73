package com.company.NetSDK;

import java.io.Serializable;

/**
 * 同轴供电信息
 */

public class NET_COAXIAL_CONTROL_IO_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					channel;					// 通道号
	public int					ioType;						//  同轴供电类型, 0,  灯光, 1,  报警
	/**
	 * The meaning of each ioState value depends on ioType above.
	 */
	public int					ioState;								//  顺序从前到后依次：灯光，报警                0，关闭  1，自动   2，开启
}
