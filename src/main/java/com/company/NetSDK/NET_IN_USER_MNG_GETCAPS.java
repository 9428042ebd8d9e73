/*
 * Declares no data fields, so an instance serves only as an empty input value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取用户管理能力输入参数
 */
public class NET_IN_USER_MNG_GETCAPS implements Serializable {
    private static final long serialVersionUID = 1L;
}
