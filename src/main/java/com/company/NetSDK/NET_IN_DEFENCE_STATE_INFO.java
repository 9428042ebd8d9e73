/*
 * Declares an empty serializable type whose sole member is serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_DEFENCE_STATE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
