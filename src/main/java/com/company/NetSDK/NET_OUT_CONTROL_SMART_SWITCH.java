/*
 * Empty output type in which only the serialization version id exists.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CONTROL_SMART_SWITCH implements Serializable {
    private static final long serialVersionUID = 1L;
}
