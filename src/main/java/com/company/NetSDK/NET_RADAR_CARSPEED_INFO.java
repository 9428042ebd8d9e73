/*
 * Serializable holder of four public int fields for one speed reading; the constructor leaves
 * every field at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RADAR_CARSPEED_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int index;
    public int direction;
    public int speed;
    public int lane;

    public NET_RADAR_CARSPEED_INFO() {
        super();
    }

}
