/*
 * Pairs a type name in a 128-byte buffer with its size filter settings; the constructor creates
 * both, so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_OBJECT_SIZEFILTER_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public byte[]             name;     // 对应类型名称
    public CFG_SIZEFILTER_INFO filter;       // 尺寸过滤配置
    public CFG_OBJECT_SIZEFILTER_INFO(){
        name = new byte[128];
        filter = new CFG_SIZEFILTER_INFO();
    }
}
