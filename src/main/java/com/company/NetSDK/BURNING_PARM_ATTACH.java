/*
 * Holds a single int attach-type value for burning, defaulting to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class BURNING_PARM_ATTACH implements Serializable{

    private static final long serialVersionUID = 1L;

	public int attachType;// 录制的图像是否与录像在同一文件里，具体值参见<NET_ATTACH_TYPE>
}
