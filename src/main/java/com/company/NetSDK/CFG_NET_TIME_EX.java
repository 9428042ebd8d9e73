/*
 * Declares an empty serializable type holding just its serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NET_TIME_EX implements Serializable {
    private static final long serialVersionUID = 1L;
}
