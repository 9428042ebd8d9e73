/*
 * Declares an empty serializable type carrying only its serialization version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_VIDEO_FORMAT implements Serializable {
    private static final long serialVersionUID = 1L;
}
