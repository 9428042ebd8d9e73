package com.company.NetSDK;

import java.io.Serializable;

public class BURNNG_PARM implements Serializable{

    private static final long serialVersionUID = 1L;

	public int speed; // 刻录速度 
    /**
     * burnType and burnMode are single signed bytes, so any code must fit in -128..127.
     */
    public byte burnType;   // 是否逐文件写 1逐文件写，然后弹出光盘. 0在线编程, 然后弹出光盘
                                        // 2逐文件写, 并进行读盘校验
    public byte burnMode; // 压缩刻录开关
}
