/*
 * Declares an empty serializable type whose sole member is serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TIME_SECTION implements Serializable {
    private static final long serialVersionUID = 1L;
}
