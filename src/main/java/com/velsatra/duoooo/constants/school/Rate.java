/*
 * Defines the seven intent-state codes, numbered 1 to 7 without gaps, each paired with a display
 * label, and getLabel turns a stored code back into its label. The codes are static final
 * compile-time constants, which is what lets getLabel use them directly as switch case labels.
 */
package com.velsatra.duoooo.constants.school;

/**
 * 意向状态
 */
public class Rate {

    /**
     * 无接触
     */
    public static final short noContactCode = 1;
    public static final String noContactLabel = "无接触";

    /**
     * 已接触无意向
     */
    public static final short contactedNoIntentCode = 2;
    public static final String contactedNoIntentLabel = "已接触无意向";

    /**
     * 有意向
     */
    public static final short intentCode = 3;
    public static final String intentLabel = "有意向";

    /**
     * 洽谈中
     */
    public static final short negotiatingCode = 4;
    public static final String negotiatingLabel = "洽谈中";

    /**
     * 拟签约
     */
    public static final short draftContractCode = 5;
    public static final String draftContractLabel = "拟签约";

    /**
     * 已签约
     */
    public static final short signedCode = 6;
    public static final String signedLabel = "已签约";

    /**
     * 已放弃
     */
    public static final short abandonedCode = 7;
    public static final String abandonedLabel = "已放弃";




    /**
     * Each case assigns its label and breaks; without a break the next case's label would
     * overwrite it. For example, code 4 returns negotiatingLabel, while 0 or 8 match nothing and
     * return null. A new state needs both a new constant and a new case here.
     */
    public static String getLabel(short code) {
        String label = null;
        switch (code) {
            case noContactCode:
                label = noContactLabel;
                break;
            case contactedNoIntentCode:
                label = contactedNoIntentLabel;
                break;
            case intentCode:
                label = intentLabel;
                break;
            case negotiatingCode:
                label = negotiatingLabel;
                break;
            case draftContractCode:
                label = draftContractLabel;
                break;
            case signedCode:
                label = signedLabel;
                break;
            case abandonedCode:
                label = abandonedLabel;
                break;
        }
        return label;
    }
}
