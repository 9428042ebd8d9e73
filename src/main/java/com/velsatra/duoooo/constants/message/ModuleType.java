/*
 * Six content module codes, 1 to 6, each with a display label. Unlike DepartType or NoticeType
 * there is no lookup method, so mapping a code to its label is left to callers.
 */
package com.velsatra.duoooo.constants.message;

public class ModuleType {
    // 作业
    public static final short homeworkType = 1;
    public static final String homeworkName = "作业";
    // 课程
    public static final short courseType = 2;
    public static final String courseName = "课程";
    // 公告
    public static final short noticeType = 3;
    public static final String noticeName = "公告";
    // 食谱
    public static final short foodType = 4;
    public static final String foodName = "食谱";
    // 出入院
    public static final short hospitalType = 5;
    public static final String hospitalName = "出入院";
    // 相册
    public static final short albumType = 6;
    public static final String albumName = "相册";
}
