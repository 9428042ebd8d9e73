/*
 * Serializable holder of one enabled flag, false until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TALK_TRANSFER_PARAM implements Serializable{
    private static final long serialVersionUID = 1L;

    public boolean enabled;

    public NET_TALK_TRANSFER_PARAM(){}
}
