/*
 * Declares an empty serializable type; its sole member is serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_WINDOW_COLLECTION implements Serializable {
    private static final long serialVersionUID = 1L;
}
