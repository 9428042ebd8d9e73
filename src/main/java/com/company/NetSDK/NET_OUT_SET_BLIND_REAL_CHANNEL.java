/*
 * Carries no data; holds only a serial version id and an empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SET_BLIND_REAL_CHANNEL implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_OUT_SET_BLIND_REAL_CHANNEL() {
    }
}
