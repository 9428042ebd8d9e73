/*
 * Has no fields beyond the fixed serialization version id of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 邮件测试
 */
public class NET_IN_TEST_MAIL implements Serializable {
    private static final long serialVersionUID = 1L;
}
