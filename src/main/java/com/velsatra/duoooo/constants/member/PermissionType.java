package com.velsatra.duoooo.constants.member;

/**
 * 权限标识
 */
public class PermissionType {
    // 课程-信息查看
    public final static String courseInfoView = "course:info:view";
    // 课程-信息编辑
    public final static String courseInfoEdit = "course:info:edit";
    // 作业-信息查看
    public final static String homeworkView = "sch:homework:view";
    // 作业-信息编辑
    public final static String homeworkEdit = "sch:homework:edit";
    // 视频-在线查看
    public final static String videoOnline = "sch:video:online";
    // 视频-历史查看
    public final static String videoHistory = "sch:video:history";
    // 考勤-进出-信息查看
    public final static String attendanceInout = "sch:attendance:inout";
    // 考勤-学生-信息查看
    public final static String attendanceStudent = "sch:attendance:student";
    // 考勤-老师-信息查看
    public final static String attendanceTeacher = "sch:attendance:teacher";
    // 食谱-信息查看
    public final static String foodView = "sch:food:view";
    // 食谱-信息编辑
    public final static String foodEdit = "sch:food:edit";
    // 消息-信息查看
    public final static String msgInfoView = "msg:info:view";
    // 消息-信息编辑
    public final static String msgInfoEdit = "msg:info:edit";
    // 相册-信息查看
    public final static String albumInfoView = "album:info:view";
    // 相册-信息编辑
    public final static String albumInfoEdit = "album:info:edit";
    // 通讯录-信息查看
    public final static String phonebookInfoView = "phonebook:info:view";
}
