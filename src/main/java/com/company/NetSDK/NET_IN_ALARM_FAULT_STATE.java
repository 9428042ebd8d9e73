/*
 * Declares an empty serializable type holding just its serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_ALARM_FAULT_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
}
