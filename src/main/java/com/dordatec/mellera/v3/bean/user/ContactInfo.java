/*
 * Models one row of a contact list that mixes parents and teachers, and builds that list from a
 * JSON response. parseContacts turns the "member" array into a parent block and the "teacher"
 * array into a teacher block. Each block opens with a header row and ends with a divider row. Rows
 * are told apart by kind: TYPE_PARENT 0 and TYPE_TEACHER 1 for people, and the bare values 2, 3
 * and 4 for the parent header, the divider and the teacher header. getDisplayName picks the text
 * to show for a row and caches it in displayName.
 */
package com.dordatec.mellera.v3.bean.user;

import android.text.TextUtils;

import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录联系人
 *
 */
public class ContactInfo implements Serializable {

    /**
     * 老师
     */
    public static final int TYPE_TEACHER = 1;
    /**
     * 家长
     */
    public static final int TYPE_PARENT = 0;
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * 老师或家长类型
     */
    private int kind;
    /**
     * 姓名
     */
    private String name = "";
    /**
     * Logo URL
     */
    private String logoUrl = "";
    /**
     * 注册状态
     */
    private int registerState = 0;
    /**
     * 角色
     */
    private String role = "";
    /**
     * 电话
     */
    private String phone = "";
    /**
     * 宝宝姓名
     */
    private String babyName = "";
    /**
     * 父亲姓名
     */
    private String fatherName = "";
    /**
     * 父亲电话
     */
    private String fatherTel = "";
    /**
     * 母亲姓名
     */
    private String motherName = "";
    /**
     * 母亲电话
     */
    private String motherTel = "";
    /**
     * 账户
     */
    private String account;
    /**
     * 选中
     */
    public boolean checked;
    /**
     * 班级名称
     */
    private String className;
    /**
     * 班级昵称
     */
    private String classNickName;
    /**
     * 选择信息
     */
    private String selectionText = "";
    /**
     * 选择
     */
    private boolean selected = false;
    /**
     * 显示的名称
     */
    private String displayName;
    /**
     * 级别
     */
    private int level;

    /**
     * 格式化昵称加后缀
     *
     * @param name
     * @param role
     * @return 昵称加后缀
     */
    public static String formatNameWithSuffix(String name, String role) {
        // Example: name "Li" with role "Teacher" gives "Li(Teacher)". An empty or null role
        // returns name unchanged. A null name with a role gives "null(Teacher)", because
        // StringBuffer appends a null String as the text null.
        String nicknameFormated = name;
        if (!TextUtils.isEmpty(role)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(nicknameFormated).append("(").append(role).append(")");
            nicknameFormated = buffer.toString();
        }
        return nicknameFormated;
    }

    /**
     * 解析联系人
     *
     * @param json json字符串
     * @return 联系人列表
     */
    public static List<ContactInfo> parseContacts(String json) {
        List<ContactInfo> contacts = new ArrayList<ContactInfo>();
        // jobj is dereferenced on the next line without a check, so this relies on
        // Tools.parseJsonObject returning a non-null object for the given json.
        JSONObject jobj = Tools.parseJsonObject(json);
        JSONArray memberArray = jobj.optJSONArray("member");
        // The parent block, header and divider included, is added only when "member" exists and
        // has at least one element. A missing or empty array adds no parent rows at all.
        if (memberArray != null && memberArray.length() > 0) {
            /*
             * 添加组名
			 */
            ContactInfo parentTag = new ContactInfo();
            // Kind 2 marks the parent header row. Only its name text is set; every other field
            // keeps its initial value.
            parentTag.setKind(2);
            parentTag.setName("家长");
            contacts.add(parentTag);

            /*
             * 添加家长
			 */
            for (int i = 0; i < memberArray.length(); i++) {
                // optJSONObject returns null for an element that is not a JSON object, and the
                // reads below call methods on it, so every element must be an object.
                JSONObject object = memberArray.optJSONObject(i);
                ContactInfo info = new ContactInfo();
                info.setLogoUrl(object.optString("logoUrl"));
                info.setName(object.optString("name"));
                /*
				 * 类型
				 */
                info.setKind(TYPE_PARENT);
                /*
				 *  账户
				 */
                info.setAccount(object.optString("account"));
                /*
				 * 角色
				 */
                String relation = object.optString("relation");
                // optString returns "" for a missing key, so a parent without a relation falls
                // back to the word 家长. Example: babyName "Tom" and relation "" give the role
                // "Tom的家长".
                if (TextUtils.isEmpty(relation)) {
                    relation = "家长";
                }
                // babyName is read only to build this role text. setBabyName is not called, so
                // getBabyName keeps its initial empty string.
                info.setRole(object.optString("babyName") + "的" + relation);
                contacts.add(info);
            }
            // 家长结束，添加分割线
            ContactInfo divide = new ContactInfo();
            // Kind 3 marks a divider row. No field is set except kind.
            divide.setKind(3);
            contacts.add(divide);
        }
        // The teacher block does not depend on the parent block. With only teachers, the list
        // starts at the teacher header. With neither array, the method returns an empty list.
        JSONArray teacherArray = jobj.optJSONArray("teacher");
        if (teacherArray != null && teacherArray.length() > 0) {
            /*
			 * 添加老师标注
			 */
            ContactInfo teacherTag = new ContactInfo();
            // Kind 4 is the teacher header. It differs from the parent header's 2, so the two
            // headers can be told apart by kind alone.
            teacherTag.setKind(4);
            teacherTag.setName("老师");
            contacts.add(teacherTag);

			/*
			 * 添加老师
			 */
            for (int i = 0; i < teacherArray.length(); i++) {
                JSONObject object = teacherArray.optJSONObject(i);
                ContactInfo info = new ContactInfo();
                info.setLogoUrl(object.optString("logoUrl"));
                info.setName(object.optString("name"));
                // Teachers take role straight from the JSON "role" field. Parents instead get a
                // role composed from babyName and relation.
                info.setRole(object.optString("role"));
                info.setAccount(object.optString("account"));
                info.setKind(TYPE_TEACHER);
                contacts.add(info);
            }
            // 老师结束，添加分割线
            ContactInfo divider = new ContactInfo();
            // Each block ends with its own divider. With both arrays present the order is: header
            // 2, parents, divider 3, header 4, teachers, divider 3.
            divider.setKind(3);
            contacts.add(divider);
        }
        return contacts;
    }

    /**
     * @return 级别
     */
    public int getLevel() {
        return level;
    }

    /**
     * 设置级别
     *
     * @param level 级别
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置名称
     *
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置数据
     *
     * @param isSeleceted 是否选中
     * @param text        选择条件
     */
    public void setSelection(boolean isSeleceted, String text) {
        // The flag and its text are assigned together here. They change as a pair only when
        // callers go through this method.
        this.selected = isSeleceted;
        this.selectionText = text;
    }

    /**
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * @return 老师或家长类型
     */
    public int getKind() {
        return kind;
    }

    /**
     * 设置老师或家长类型
     *
     * @param kind 老师或家长类型
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * 设置Logo URL
     *
     * @param url URL
     */
    public void setLogoUrl(String url) {
        this.logoUrl = url;
    }

    /**
     * @return Logo Url
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 设置注册状态
     *
     * @param id 注册状态
     */
    public void setRegisterState(int id) {
        this.registerState = id;
    }

    /**
     * 设置角色
     *
     * @param role 角色
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * @return 角色
     */
    public String getRole() {
        return role;
    }

    /**
     * 设置电话
     *
     * @param phone 电话
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return 电话
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 设置宝宝姓名
     *
     * @param babyName 宝宝姓名
     */
    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    /**
     * @return 宝宝姓名
     */
    public String getBabyName() {
        return babyName;
    }

    /**
     * 设置父亲姓名
     *
     * @param fatherName 父亲姓名
     */
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * @return 父亲姓名
     */
    public String getFatherName() {
        return fatherName;
    }

    /**
     * 设置父亲电话
     *
     * @param fatherTel 父亲电话
     */
    public void setFatherTel(String fatherTel) {
        this.fatherTel = fatherTel;
    }

    /**
     * @return 父亲电话
     */
    public String getFatherTel() {
        return fatherTel;
    }

    /**
     * 设置母亲姓名
     *
     * @param motherName 母亲姓名
     */
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * @return 母亲姓名
     */
    public String getMotherName() {
        return motherName;
    }

    /**
     * 设置母亲电话
     *
     * @param motherTel 母亲电话
     */
    public void setMotherTel(String motherTel) {
        this.motherTel = motherTel;
    }

    /**
     * @return 母亲电话
     */
    public String getMotherTel() {
        return motherTel;
    }

    /**
     * 设置账户
     *
     * @param account 账户
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @return 是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 判断选择
     *
     * @return 选择
     */
    public String getSelectionText() {
        return selectionText;
    }

    /**
     * 设置显示的名称
     *
     * @param displayName 显示的名称
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return 账户
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return 注册状态
     */
    public int getRegisterState() {
        return registerState;
    }

    /**
     * @return 班级名称
     */
    public String getClassName() {
        return className;
    }

    /**
     * 设置班级名称
     *
     * @param className 班级名称
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @return 班级昵称
     */
    public String getClassNickName() {
        return classNickName;
    }

    /**
     * 设置班级昵称
     *
     * @param classNickName 班级昵称
     */
    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
    }

    /**
     * @return 显示的名称，为空时家长取角色，其他取名称
     */
    public String getDisplayName() {
        // displayName is derived on the first call that finds it null or empty, and the result is
        // then kept. Later changes to role, name or kind do not affect the result. Setting it to
        // "" or null through setDisplayName makes the next call derive it again.
        if (TextUtils.isEmpty(displayName)) {
            // Parent rows show their role, such as the composed baby-and-relation text from
            // parseContacts. Teachers, headers and dividers show name instead.
            if (kind == TYPE_PARENT) {
                displayName = role;
            } else {
                displayName = name;
            }
        }
        return displayName;
    }

}
