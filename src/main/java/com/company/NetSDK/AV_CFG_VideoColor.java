/*
 * Declares an empty serializable type holding only its fixed serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoColor implements Serializable {
    private static final long serialVersionUID = 1L;
}
