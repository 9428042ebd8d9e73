package com.dordatec.mellera.v3.bean.user;

import com.dordatec.mellera.v3.tools.StringUtil;

import java.io.Serializable;

/**
 * 权限
 *
 */
public class Permission implements Serializable {
    /**
     * 相册上传权限
     */
    public static String uploadPermission = "album:info:upload";
    /**
     * 添加相册权限
     */
    public static String addPermission = "album:info:add";
    /**
     * 相册删除权限
     */
    public static String deletePermission = "album:info:del";
    /**
     * 查看班车权限
     */
    public static String busViewPermission = "bus:info:view";
    /**
     * 唯一编码
     */
    private String code;

    /**
     * 是否有在线视频权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewOnlineVideo() {
        // Codes follow the pattern module:entity:action. A code must match the stored one exactly.
        return hasPermission("sch:video:online");
    }

    /**
     * 根据唯一编码判断权限
     *
     * @param code 唯一编码
     * @return true 有权限，false 无权限
     */
    public static boolean hasPermission(String code) {
        // An empty or null code is denied without looking at the current user.
        if (StringUtil.isEmpty(code)) {
            return false;
        }
        // A null permission list means no permissions. Matching is an exact, case-sensitive
        // comparison against each code, and the first match returns true.
        if (UserInfo.getCurrentUser().getPermissions() != null) {
            for (Permission permission : UserInfo.getCurrentUser().getPermissions()) {
                if (code.equals(permission.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有签到签退权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canCheckInOut() {
        return hasPermission("sch:attendance:inout");
    }

    /**
     * 是否有查看课程权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewCourse() {
        return hasPermission("course:info:view");
    }

    /**
     * 是否有修改课程权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canEditCourse() {
        return hasPermission("course:info:edit");
    }

    /**
     * 是否有编辑作业权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canEditHomework() {
        return hasPermission("sch:homework:edit");
    }

    /**
     * 是否有查看作业权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewHomework() {
        return hasPermission("sch:homework:view");
    }

    /**
     * 是否有食谱查看权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewFood() {
        return hasPermission("sch:food:view");
    }

    /**
     * 是否有食谱编辑权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canEditFood() {
        return hasPermission("sch:food:edit");
    }

    /**
     * 是否有消息发送权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canEditMessage() {
        return hasPermission("msg:info:edit");
    }

    /**
     * 是否有给家长发送权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canSendMessageToHome() {
        return hasPermission("msg:info:toHome");
    }

    /**
     * 是否有消息查看权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewMessage() {
        return hasPermission("msg:info:view");
    }

    /**
     * 是否有相册查看权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewAlbum() {
        return hasPermission("album:info:view");
    }

    /**
     * 是否有上传相册权限
     */
    public static boolean canUploadAlbum() {
        // uploadPermission, addPermission, deletePermission and busViewPermission are public
        // non-final statics. Assigning any of them changes what these checks test for every
        // caller.
        return hasPermission(uploadPermission);
    }

    /**
     * 是否有添加相册权限
     */
    public static boolean canAddAlbum() {
        return hasPermission(addPermission);
    }

    /**
     * 是否有删除相册权限
     */
    public static boolean canDeleteAlbum() {
        return hasPermission(deletePermission);
    }

    /**
     * 是否有学生考勤查看权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewStudentAttendance() {
        return hasPermission("sch:attendance:student");
    }

    /**
     * 是否有教师考勤查看权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewTeacherAttendance() {
        return hasPermission("sch:attendance:teacher");
    }

    /**
     * 是否有查看通讯录权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewPhonebook() {
        return hasPermission("phonebook:info:view");
    }

    /**
     * 是否有审核权限
     *
     * @return true 有权限，false 无权限
     */
    public static boolean canViewAudit() {
        return hasPermission("sch:audit:view");
    }

    /**
     * 是否有班车查看权限
     */
    public static boolean canViewBus() {
        return hasPermission(busViewPermission);
    }

    /**
     * 获取唯一编码
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置唯一编码
     */
    public void setCode(String code) {
        this.code = code;
    }

}
