/*
 * Output type with no data fields, just a serialVersionUID of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_CAN implements Serializable {
    private static final long serialVersionUID = 1L;
}
