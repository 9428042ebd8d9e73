/*
 * Defines five feedback categories with codes 0 to 4 and labels. getFeedbackName maps a code to
 * its label through a switch that assigns a local and returns it once.
 */
package com.velsatra.duoooo.constants.message;

public class MsgFeedbackType {
    public static final short complaintType = 0;
    public static final short functionFaqType = 1;
    public static final short uiFaqType = 2;
    public static final short requirementType = 3;
    public static final short operationFaqType = 4;
    public static final String complaintName = "投诉建议"; // 投诉建议
    public static final String functionFaqName = "功能常见"; // 功能常见
    public static final String uiFaqName = "界面常见"; // 界面常见
    public static final String requirementName = "新需求"; // 新需求
    public static final String operationFaqName = "操作常见"; // 操作常见

    public static String getFeedbackName(short feedbackType) {
        // The local starts as null and the default branch only breaks, so any code outside 0 to 4,
        // such as 5 or -1, returns null. Code 0 is a real category, complaintType, not a missing
        // value.
        String feedbackName = null;
        switch (feedbackType) {
            case complaintType:
                feedbackName = complaintName;
                break;
            case functionFaqType:
                feedbackName = functionFaqName;
                break;
            case uiFaqType:
                feedbackName = uiFaqName;
                break;
            case requirementType:
                feedbackName = requirementName;
                break;
            case operationFaqType:
                feedbackName = operationFaqName;
                break;
            default:
                break;
        }
        return feedbackName;
    }

}
