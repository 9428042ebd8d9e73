/*
 * A colour as four int components, red, green, blue and alpha; the class does not limit them to
 * any range.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * RGBA值
 *
 */
public class CFG_RGBA  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int         red;                //RGBA中的R值
	public int         green;              //RGBA中的G值
	public int         blue;               //RGBA中的B值
	public int         alpha;              //RGBA中的Alpha值
}
