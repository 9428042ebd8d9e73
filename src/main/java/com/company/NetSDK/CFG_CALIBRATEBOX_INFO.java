/*
 * Declares an empty serializable type with only its serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_CALIBRATEBOX_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
