/*
 * No data fields; only the serialization version is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置刻录光盘标识信息
 */
public class NET_OUT_BURN_MARK_TAG implements Serializable {
    private static final long serialVersionUID = 1L;
}
