/*
 * Three notice kinds with codes 1 to 3 and labels; getNoticeName returns the label directly from
 * each case.
 */
package com.velsatra.duoooo.constants.message;

/**
 * @description: 公告类型
 */
public class NoticeType {
    // 通知公告类型
    public final static short announcementType = 1;
    public final static String announcementName = "通知公告";
    // 表扬信类型
    public final static short endorsementType = 2;
    public final static String endorsementName = "表扬信";
    // 站内公告类型
    public final static short siteNoticeType = 3;
    public final static String siteNoticeName = "站内公告";

    public static String getNoticeName(short type) {
        switch (type) {
            case NoticeType.announcementType:
                return NoticeType.announcementName;
            case NoticeType.endorsementType:
                return NoticeType.endorsementName;
            case NoticeType.siteNoticeType:
                return NoticeType.siteNoticeName;
            default:
                // Any code outside 1 to 3 gives null, including 0, so an unset zero type yields no
                // name rather than an error.
                return null;
        }
    }
}
