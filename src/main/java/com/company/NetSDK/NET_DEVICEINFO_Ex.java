/*
 * Declares an empty serializable type; serialVersionUID is its only member.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_DEVICEINFO_Ex implements Serializable {
    private static final long serialVersionUID = 1L;
}
