/*
 * Carries no data; only the serialization version is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_BURN_CHECK implements Serializable {
    private static final long serialVersionUID = 1L;
}
