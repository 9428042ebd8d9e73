/*
 * Declares nothing but the serialization version, so it holds no result.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_DEVCOMM implements Serializable {
    private static final long serialVersionUID = 1L;
}
