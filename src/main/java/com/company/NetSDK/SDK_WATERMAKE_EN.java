package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:数字水印分布信息
 */
public class SDK_WATERMAKE_EN implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A Java char is 16-bit, so each field holds one UTF-16 unit, not a byte.
     */
    public char firstChar;
    public char secondChar;
}
