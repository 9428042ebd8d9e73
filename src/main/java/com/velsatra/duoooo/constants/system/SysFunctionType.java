/*
 * Defines three function-type codes, 0 to 2, and three labels. getLabel pairs each code with its
 * label through the switch rather than by name.
 */
package com.velsatra.duoooo.constants.system;

public class SysFunctionType {

    /**
     *功能类型
     */
    public static final short functionCodeZero = 0;
    public static final short functionCodeOne = 1;
    public static final short functionCodeTwo = 2;
    public static final String gardenFunctionLabel = "园方功能";
    public static final String memberFunctionLabel = "会员功能";
    public static final String faqLabel = "常见问题";

    /**
     * 0 gives gardenFunctionLabel, 1 gives memberFunctionLabel and 2 gives faqLabel. Any other
     * code returns null, so callers displaying the result must handle null.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case functionCodeZero:
                label = gardenFunctionLabel;
                break;
            case functionCodeOne:
                label = memberFunctionLabel;
                break;
            case functionCodeTwo:
                label = faqLabel;
                break;

        }
        return label;
    }
}
