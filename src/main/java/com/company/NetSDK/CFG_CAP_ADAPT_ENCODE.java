/*
 * Declares an empty serializable type; only the serialization version is defined.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_CAP_ADAPT_ENCODE implements Serializable {
    private static final long serialVersionUID = 1L;
}
