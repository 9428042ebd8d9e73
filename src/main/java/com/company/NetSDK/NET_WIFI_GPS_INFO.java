/*
 * Serializable holder of three double coordinates and a channel number, all zero on construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WIFI_GPS_INFO implements Serializable {
    private static final long serialVersionUID = 8865273333935079222L;

    public double latitude;
    public double longitude;
    public double altitude;
    public int channel;
    public NET_WIFI_GPS_INFO() {

    }
}
