/*
 * Serializable holder of an int type, five float readings and an int channel; nothing is computed,
 * and a new instance has every field at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RADIOMETRYINFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public float minValue;
    public float maxValue;
    public float avgValue;
    public float curValue;
    public float value;
    public int channel;

    public NET_RADIOMETRYINFO() {
        super();
    }

}
