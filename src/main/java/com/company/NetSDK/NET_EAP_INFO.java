/*
 * Declares an empty serializable type whose only member is serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_EAP_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
