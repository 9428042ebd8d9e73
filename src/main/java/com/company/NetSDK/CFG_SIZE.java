/*
 * Height, width and scale as floats; the fields have package access, not public.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SIZE  implements Serializable{
    private static final long serialVersionUID = 1L;
    float height;   // 高度
    float width;    // 宽度
    float scale;    // 比例
}
