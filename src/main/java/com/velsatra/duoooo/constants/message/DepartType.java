/*
 * Lists five notice publisher categories as code and label pairs, codes 1 to 5, and getDepartName
 * turns a code into its label. The switch assigns a local and breaks out of each case, so the
 * single return at the end gives the matched label.
 */
package com.velsatra.duoooo.constants.message;

public class DepartType {
    public static final short gardenNoticeType = 1;
    public static final String gardenNoticeName = "园方公告"; // 园方发布
    public static final short clientNoticeType = 2;
    public static final String clientNoticeName = "客户端公告"; // 客户端发布
    public static final short babyWebType = 3;
    public static final String babyWebName = "示例网";
    public static final short governmentType = 4;
    public static final String governmentName = "政府机构"; // 政府机构发布
    public static final short otherOrgType = 5;
    public static final String otherOrgName = "其他机构"; // 其他机构发布

    /**
     * 获取部门类型对应的名称
     */
    public static String getDepartName(short departType) {
        String departName;
        switch (departType) {
            case gardenNoticeType:
                departName = gardenNoticeName;
                break;
            case clientNoticeType:
                departName = clientNoticeName;
                break;
            case babyWebType:
                departName = babyWebName;
                break;
            case governmentType:
                departName = governmentName;
                break;
            case otherOrgType:
                departName = otherOrgName;
                break;
            default:
                // Any code outside 1 to 5, such as 0 or 6, leaves departName null, so callers that
                // print the result must check for null.
                departName = null;
        }
        return departName;
    }
}
