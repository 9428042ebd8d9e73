/*
 * Models an application message, either a request to join a school or a notice of leaving it,
 * built from a JSON object with snake_case keys. fillFrom copies the fields, maps is_pass onto
 * status and then composes the message text from type and the school name, so the name must be set
 * before the message is built. getStatusText builds a separate sentence about the join request
 * from status.
 */
package com.dordatec.mellera.v3.bean.mymessage;

import java.io.Serializable;

import org.json.JSONObject;

public class ApplyInfo implements Serializable {

    /**
     * These values match what is_pass holds in the JSON and what getStatusText tests as the
     * literals 0, 1 and 2.
     */
    public static final int STATUS_PENDING = 0;// 0：申请中，未被处理
    public static final int STATUS_APPROVED = 1;// 1：已通过
    public static final int STATUS_REJECTED = 2;// 2：被拒绝

    private String id;// 申请id
    private String message;// 消息内容

    private String userId;// 申请人id
    private String guardianName;// 申请人
    private String guardianPhone;// 申请人电话
    private String applyTime;// 申请时间
    private String schoolId;// 学校id
    private String schoolName;// 学校名称
    private String className;// 班级名称
    private String classId;// 班级id
    private String babyName;// 宝贝名字
    private String imageLogoUrl;// 头像图片
    private String babyPhoto;
    /**
     * Starts at 0, but fillFrom overwrites it with is_delete, which also reads 0 when missing.
     */
    private int isDelete = 0;
    private int status;// 申请状态
    private int isView;
    private int type;// 0:申请，1：离园

    /**
     * Creates an instance and fills it in one call.
     */
    public static ApplyInfo fromJson(JSONObject object) {
        return new ApplyInfo().fillFrom(object);
    }

    /**
     * Keys are read exactly as spelled here, including gaurdian_name and gaurdian_phone; a key
     * that does not match reads as an empty string or 0.
     */
    public ApplyInfo fillFrom(JSONObject object) {
        setId(object.optString("id"));
        setApplyTime(object.optString("applyTime"));
        setSchoolName(object.optString("school_name"));
        setBabyName(object.optString("baby_name"));
        setClassName(object.optString("class_name"));
        setGuardianName(object.optString("gaurdian_name"));
        setSchoolId(object.optString("school_id"));
        setClassId(object.optString("class_id"));
        setImageLogoUrl(object.optString("image_logo_url"));
        setBabyPhoto(object.optString("baby_photo"));
        setUserId(object.optString("user_id"));
        setGuardianPhone(object.optString("gaurdian_phone"));
        // A missing is_pass reads as 0, so the entry counts as STATUS_PENDING.
        setStatus(object.optInt("is_pass"));
        setIsView(object.optInt("is_view"));
        setIsDelete(object.optInt("is_delete"));
        setType(object.optInt("type"));
        // Runs after setSchoolName so that the message includes the name. Type 0, which is also
        // the value for a missing type, gives the join text. Any other value, not only 1, gives
        // the leave text: type 1 with school name A gives 您已从A离园,加入虚拟园. A missing school name
        // leaves just the fixed text.
        if (type == 0) {
            setMessage("申请加入" + getSchoolName());
        } else {
            setMessage("您已从" + getSchoolName() + "离园,加入虚拟园");
        }

        return this;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getImageLogoUrl() {
        return imageLogoUrl;
    }

    public void setImageLogoUrl(String imageLogoUrl) {
        this.imageLogoUrl = imageLogoUrl;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public String getBabyPhoto() {
        return babyPhoto;
    }

    public void setBabyPhoto(String babyPhoto) {
        this.babyPhoto = babyPhoto;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * Always describes the join request, whatever the type. Status 1 appends the approved suffix,
     * so school A reads 你申请加入A已审核通过！. A status outside 0 to 2 returns just the prefix with no
     * suffix.
     */
    public String getStatusText() {
        String value = "你申请加入" + getSchoolName();
        if (getStatus() == 0) {
            value += "未被处理！";
        } else if (getStatus() == 1) {
            value += "已审核通过！";
        } else if (getStatus() == 2) {
            value += "已被拒绝！";
        }
        return value;
    }

    public int getStatus() {
        return status;
    }

    public int getIsView() {
        return isView;
    }

    public int getType() {
        return type;
    }

}
