/*
 * Maps device connection types, internet as 1 and dedicated line as 2, to Chinese labels.
 */
package com.velsatra.duoooo.constants.device;

public class ConnectType {

    public static final short INTERNET_CODE = 1;
    public static final String INTERNET_LABEL = "互联网";


    public static final short DEDICATED_CODE = 2;
    public static final String DEDICATED_LABEL = "专线";



    public static String connectTypeLabel(short deviceStatusCode) {
        // Stays null unless deviceStatusCode is 1 or 2, so 0 returns null.
        String label = null;

        if ( deviceStatusCode == INTERNET_CODE ) {
            label = INTERNET_LABEL;
        }else if ( deviceStatusCode == DEDICATED_CODE ) {
            label = DEDICATED_LABEL;
        }

        return label;
    }
}
