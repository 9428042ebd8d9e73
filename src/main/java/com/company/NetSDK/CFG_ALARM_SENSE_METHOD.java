/*
 * Declares an empty serializable type carrying only its serialVersionUID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_ALARM_SENSE_METHOD implements Serializable {
    private static final long serialVersionUID = 1L;
}
