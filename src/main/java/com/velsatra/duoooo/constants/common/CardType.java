/*
 * Pairs student and teacher card types, codes 0 and 1, with Chinese labels and maps a code to its
 * label.
 */
package com.velsatra.duoooo.constants.common;

public class CardType {
    public static final short STUDENT_CODE = 0;
    public static final String STUDENT_LABEL = "学生卡";

    public static final short TEACHER_CODE = 1;
    public static final String TEACHER_LABEL = "老师卡";


    public static String cardTypeLabel(short cardTypeCode) {
        // Stays null when the code is neither 0 nor 1, so callers get null for an unknown card
        // type.
        String label = null;

        if ( cardTypeCode == STUDENT_CODE ) {
            label = STUDENT_LABEL;
        }else if ( cardTypeCode == TEACHER_CODE ) {
            label = TEACHER_LABEL;
        }

        return label;
    }
}
