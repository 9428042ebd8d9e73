/*
 * Serializable holder of three int fields with a fixed serialVersionUID; every field starts at
 * zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WIFI_BASIC_INFO implements Serializable {
    private static final long serialVersionUID = -3854390583258818419L;

    public int encryption;
    public int authMode;
    public int signal;
    public NET_WIFI_BASIC_INFO() {

    }
}
