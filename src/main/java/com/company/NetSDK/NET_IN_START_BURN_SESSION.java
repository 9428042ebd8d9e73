/*
 * Carries only the session id used to start a burn session.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 开始刻录会话操作参数
 */
public class NET_IN_START_BURN_SESSION implements Serializable {
    private static final long serialVersionUID = 1L;
    public int sessionId;
}
