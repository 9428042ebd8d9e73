/*
 * Empty input holder; only serialVersionUID is declared, so it carries no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 升级状态输入参数
 */
public class NET_IN_UPGRADE_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
}
