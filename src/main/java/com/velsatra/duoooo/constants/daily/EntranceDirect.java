/*
 * Maps entry and exit direction codes, 1 and 0, to Chinese labels.
 */
package com.velsatra.duoooo.constants.daily;

public class EntranceDirect {

    public static final short ENTER_CODE = 1;
    public static final String ENTER_LABEL = "入";

    public static final short EXIT_CODE = 0;
    public static final String EXIT_LABEL = "出";


    public static String directionLabel(short directionCode) {
        // Stays null for any code other than 1 or 0, for example 2.
        String label = null;

        if ( directionCode == ENTER_CODE ) {
            label = ENTER_LABEL;
        }else if ( directionCode == EXIT_CODE ) {
            label = EXIT_LABEL;
        }

        return label;
    }
}
