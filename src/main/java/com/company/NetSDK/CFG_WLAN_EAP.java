/*
 * Declares an empty serializable type with just a fixed serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_WLAN_EAP implements Serializable {
    private static final long serialVersionUID = 1L;
}
