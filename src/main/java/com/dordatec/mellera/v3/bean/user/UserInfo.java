/*
 * Holds the profile, role, class binding, notification settings and third-party account binding of
 * a user, and keeps one process-wide current user in a static field. getCurrentUser creates a
 * blank instance when none is set; setCurrentUser and clearCurrentUser replace or drop it. The
 * role checks come from userType and the bound check comes from classId. The name helpers build
 * text from childName, relationCode, alias, displayName, schoolName, className and classAlias,
 * depending on role and displayMode. Because the class is Serializable, its instance fields can be
 * written with Java serialization, but the static current user is not part of that.
 */
package com.dordatec.mellera.v3.bean.user;

import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.velsatra.duoooo.constants.member.AccountRelationType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 当前用户信息
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1; if it changes, instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * 未绑定班级
     */
    public static final int STATE_UNBOUND = 0;

    /**
     * 角色-家长
     */
    public static final int ROLE_PARENT = 0;
    /**
     * 角色-老师、园长
     */
    public static final int ROLE_TEACHER = 1;

    /**
     * 角色-admin
     */
    public static final int ROLE_MANAGER = 2;

    public static final int DEFAULT_FLAG_ON = 1;

    public static final int MEMBER_FLAG_ON = 1;

    /**
     * 当前用户缓存
     */
    private static UserInfo currentUser = null;

    // 0-家长,1-老师,2-admin
    private int userType;
    private String loginName;
    private int score;
    private long lastLoginTime;
    private String nickName;
    private String account;
    private String areaName;
    /**
     * roleCode is separate from userType, and none of the role checks in this class read it.
     */
    private int roleCode;
    private String displayName;
    private String alias;
    /**
     * getRelationLabel reads it directly: 1 gives the mother label, 2 the father label and any
     * other value the other-relative label. The name helpers pass it to
     * AccountRelationType.getGuardianName.
     */
    private short relationCode;//亲子关系
    /**
     * This field has only a getter and setter, and bound checks rely on classId instead.
     */
    private int bindStatus;
    private long lastSyncTime;
    private String community;
    private String childName;
    private String provinceName;
    private int babySex;
    private int schoolId;
    private String schoolName;
    private String className;
    private String classAlias;
    /**
     * Every new instance starts unbound until setClassId gives it another value.
     */
    private int classId = STATE_UNBOUND; // 班级id
    private String cityName;
    private String address;
    private String avatarPath;
    private String phoneNo;
    private String email;
    private int teacherCount;
    private int childrenCount;
    private String password;
    private String babyBirthday;
    private String userLogoUrl;
    private int pushType;
    private int level;
    private int busService;
    /**
     * For user type 1, isClassPrincipal compares this to a fixed title. getRelationLabel returns
     * it for every non-parent.
     */
    private String positionTitle; //职位名称
    /**
     * The permissions list is stored and returned as given and can be null. Unlike
     * permissionCache, nothing here creates it lazily.
     */
    private List<Permission> permissions;
    /**
     * The push toggles from here down to taskPush, and also busPush, are plain shorts with a
     * getter and setter. No code in this class reads their values.
     */
    private short noticePush;
    private short inforPush;
    private short entrancePush;
    private short homeworkPush;
    private short photoPush;
    private short foodPush;
    private short coursePush;
    private short taskPush;
    private String phone;
    private String imgBaseUrl;
    private int sex;
    private boolean isPhoneVerified;
    /**
     * This is the raw flag. The public getter reports it only under a phone condition, so reading
     * the field directly and calling isPayPasswordSet can disagree.
     */
    private boolean isPayPasswordSet;
    private boolean isBusBound;
    private boolean isPrimaryAccount;
    private boolean isIdentityVerified;
    private boolean isNotificationOn;
    private String birthday;
    private String inviteCode;
    /**
     * isMember has no plain getter and is only exposed through isParentMember, which hides it for
     * non-parents.
     */
    private boolean isMember;
    /**
     * A null info object means the account can never count as bound, whatever its unbound flag
     * says.
     */
    private RegisterInfo qqInfo;    // QQ绑定信息（昵称）
    private RegisterInfo wxInfo;  // 微信绑定信息（昵称）
    private RegisterInfo weiboInfo; // 微博绑定信息（昵称）
    /**
     * The unbound flags have setters only, and the isQqBound, isWxBound and isWeiboBound checks
     * are their only readers.
     */
    private boolean qqUnbound;         // QQ未绑定
    private boolean wxUnbound;       // 微信未绑定
    private boolean weiboUnbound;      // 微博未绑定
    // 显示模式(0:班级与别名; 1:班级; 2:别名)
    private int displayMode;
    // 首页模块配置，逗号分隔
    private String homeModules;
    private String otherInviteCode;
    private String babyNickname;
    private int userLevel;
    private boolean isGroup;
    private boolean isDefaultClass;
    private short busPush;
    private boolean isBankCardBound;
    private int babyId;
    private boolean isConnected;
    // 权限字典
    private HashMap<Long, Boolean> permissionCache;
    private int userId; // 用户id
    private boolean joinedStarValue; // 已加入星值体系
    private boolean emailVerified;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isJoinedStarValue() {
        return joinedStarValue;
    }

    public void setJoinedStarValue(boolean joinedStarValue) {
        this.joinedStarValue = joinedStarValue;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Replaces the shared instance. Passing null has the same effect as clearCurrentUser, and the
     * next getCurrentUser call creates a blank user.
     */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static UserInfo getCurrentUser() {
        // Never returns null. With no user set, a blank instance is created and kept. That blank
        // user has userType 0 and classId 0, so it reads as a parent with no class in every
        // role check.
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        return currentUser;
    }

    /**
     * After this call, role and bound checks through getCurrentUser see the blank instance, not
     * the previous user's values.
     */
    public static void clearCurrentUser() {
        currentUser = null;
    }

    /**
     * 判断是否有首页配置模块
     *
     * @param productCode
     * @return
     */
    public boolean hasHomeModule(String productCode) {
        // The raw module string is logged on every call, even when it is null or empty.
        DebugLog.logInfo("json", "首页模块配置返回 = " + homeModules);
        if (!TextUtils.isEmpty(homeModules)) {
            // Matching uses exact, case-sensitive equals on each entry, and entries are not
            // trimmed. For example, with "a, b" the second entry is " b", so "b" does not match.
            // Empty entries from ",," are skipped, and a null productCode never matches.
            String[] strings = homeModules.split(",");
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    if (strings[i].equals(productCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否绑定成功
     *
     * @return
     */
    public boolean isBound() {
        // Any value other than STATE_UNBOUND counts as bound, negatives included. Only classId
        // is read here; bindStatus is a separate field with no effect on this check.
        return this.classId != STATE_UNBOUND;
    }


    /**
     * 是否为老师、园长角色
     *
     * @return
     */
    public boolean isTeacher() {
        // User type 2 also counts as a teacher, so managers follow every teacher-only route in
        // TaskType.
        return getUserType() == ROLE_TEACHER || getUserType() == ROLE_MANAGER;
    }

    /**
     * 是否为家长角色
     *
     * @return
     */
    public boolean isParent() {
        return getUserType() == ROLE_PARENT;
    }

    /**
     * 是否为园长角色
     *
     * @return
     */
    public boolean isClassPrincipal() {
        // Only user type 1 is tested, so a manager (type 2) is never a principal. For type 1,
        // positionTitle must be non-null because equals is called on it.
        return getUserType() == ROLE_TEACHER ? getPositionTitle().equals("园长") : false;
    }

    /**
     * 是否已设置支付密码（特定账号除外）
     *
     * @return
     */
    public boolean isPayPasswordSet() {
        // The stored flag is reported only when a phone is set and differs from the one excluded
        // number. Otherwise the result is false, whatever setPayPasswordSet stored.
        return !StringUtil.isEmpty(phone) && !phone.equals("20150123456") ? isPayPasswordSet : false;
    }

    /**
     * Storing true does not guarantee that isPayPasswordSet returns true; that also depends on
     * phone.
     */
    public void setPayPasswordSet(boolean isPayPasswordSet) {
        this.isPayPasswordSet = isPayPasswordSet;
    }

    public boolean isPrimaryAccount() {
        return isPrimaryAccount;
    }

    public void setPrimaryAccount(boolean isPrimaryAccount) {
        this.isPrimaryAccount = isPrimaryAccount;
    }

    public String getImgBaseUrl() {
        return imgBaseUrl;
    }

    public void setImgBaseUrl(String imgBaseUrl) {
        this.imgBaseUrl = imgBaseUrl;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public void setIdentityVerified(boolean isIdentityVerified) {
        this.isIdentityVerified = isIdentityVerified;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public void setPhoneVerified(boolean isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        // Any non-zero id makes isBound true, and TaskType uses that to skip the class-selection
        // screen.
        this.classId = classId;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    /**
     * 设置权限缓存
     *
     * @param permissionCache
     */
    public void setPermissionCache(HashMap<Long, Boolean> permissionCache) {
        this.permissionCache = permissionCache;
    }

    /**
     * 获取权限缓存
     *
     * @return
     */
    public HashMap<Long, Boolean> getPermissionCache() {
        // The map is created on first access, so callers always get a non-null map and their
        // writes to it stay in this instance. Passing null to the setter makes the next call
        // create a new empty map.
        if (permissionCache == null) {
            permissionCache = new HashMap<>();
        }
        return permissionCache;
    }

    public void setRoleCode(int value) {
        roleCode = value;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isBusBound() {
        return isBusBound;
    }

    public void setBusBound(boolean isBusBound) {
        this.isBusBound = isBusBound;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    /**
     * userType drives every role check. A value outside 0 to 2 makes isTeacher, isParent and
     * isClassPrincipal all false.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBusService() {
        return busService;
    }

    public void setBusService(int busService) {
        this.busService = busService;
    }

    public short getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(short relationCode) {
        this.relationCode = relationCode;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public String getClassAlias() {
        return classAlias;
    }

    public void setClassAlias(String classAlias) {
        this.classAlias = classAlias;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getBabySex() {
        return babySex;
    }

    public void setBabySex(int babySex) {
        this.babySex = babySex;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getBabyNickname() {
        return babyNickname;
    }

    public void setBabyNickname(String babyNickname) {
        this.babyNickname = babyNickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public RegisterInfo getQqInfo() {
        return qqInfo;
    }

    public void setQqInfo(RegisterInfo qqInfo) {
        this.qqInfo = qqInfo;
    }

    public RegisterInfo getWxInfo() {
        return wxInfo;
    }

    public void setWxInfo(RegisterInfo wxInfo) {
        this.wxInfo = wxInfo;
    }

    public RegisterInfo getWeiboInfo() {
        return weiboInfo;
    }

    public void setWeiboInfo(RegisterInfo weiboInfo) {
        this.weiboInfo = weiboInfo;
    }

    public void setQqUnbound(boolean qqUnbound) {
        this.qqUnbound = qqUnbound;
    }

    public void setWxUnbound(boolean wxUnbound) {
        this.wxUnbound = wxUnbound;
    }

    public void setWeiboUnbound(boolean weiboUnbound) {
        this.weiboUnbound = weiboUnbound;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isDefaultClass() {
        return isDefaultClass;
    }

    public void setDefaultClass(boolean isDefaultClass) {
        this.isDefaultClass = isDefaultClass;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public boolean isBankCardBound() {
        return isBankCardBound;
    }

    public void setBankCardBound(boolean isBankCardBound) {
        this.isBankCardBound = isBankCardBound;
    }

    public boolean isNotificationOn() {
        return isNotificationOn;
    }

    public void setNotificationOn(boolean isNotificationOn) {
        this.isNotificationOn = isNotificationOn;
    }

    public String getHomeModules() {
        return homeModules;
    }

    public void setHomeModules(String homeModules) {
        this.homeModules = homeModules;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getOtherInviteCode() {
        return otherInviteCode;
    }

    public void setOtherInviteCode(String otherInviteCode) {
        this.otherInviteCode = otherInviteCode;
    }


    /**
     * 是否已绑定QQ
     *
     * @return
     */
    public boolean isQqBound() {
        // Bound means the info is set and its unbound flag is false; null info is never bound.
        // The WeChat and Weibo variants below follow the same rule.
        return qqInfo != null && !qqUnbound;
    }

    /**
     * 是否已绑定微信
     *
     * @return
     */
    public boolean isWxBound() {
        return wxInfo != null && !wxUnbound;
    }

    /**
     * 是否已绑定微博
     *
     * @return
     */
    public boolean isWeiboBound() {
        return weiboInfo != null && !weiboUnbound;
    }


    public short getFoodPush() {
        return foodPush;
    }

    public void setFoodPush(short foodPush) {
        this.foodPush = foodPush;
    }

    public void setCoursePush(short coursePush) {
        this.coursePush = coursePush;
    }

    public short getCoursePush() {
        return coursePush;
    }

    public void setTaskPush(short taskPush) {
        this.taskPush = taskPush;
    }

    public short getTaskPush() {
        return taskPush;
    }

    public short getHomeworkPush() {
        return homeworkPush;
    }

    public short getEntrancePush() {
        return entrancePush;
    }

    public short getInforPush() {
        return inforPush;
    }

    public short getNoticePush() {
        return noticePush;
    }

    public void setNoticePush(short noticePush) {
        this.noticePush = noticePush;
    }

    public void setInforPush(short inforPush) {
        this.inforPush = inforPush;
    }

    public void setEntrancePush(short entrancePush) {
        this.entrancePush = entrancePush;
    }

    public void setHomeworkPush(short homeworkPush) {
        this.homeworkPush = homeworkPush;
    }

    public void setPhotoPush(short photoPush) {
        this.photoPush = photoPush;
    }

    public short getPhotoPush() {
        return photoPush;
    }

    public void setBusPush(short busPush) {
        this.busPush = busPush;
    }

    public short getBusPush() {
        return busPush;
    }


    /**
     * 获取父母称呼（eg:宝贝的妈妈）
     *
     * @return
     */
    public String getParentDisplayName() {
        // Parents get childName, then the character 的, then the guardian name that
        // AccountRelationType derives from relationCode. Every other role gets displayName
        // unchanged, which may be null.
        String name = null;
        if (isParent()) {
            name = childName + "的" + AccountRelationType.getGuardianName(relationCode);
        } else {
            name = displayName;
        }
        return name;

    }

    /**
     * 身份称呼（eg:爸爸 老师 妈妈）
     */
    public String getRelationLabel() {
        String relationLabel = null;
        if (isParent()) {
            // These fixed labels come from relationCode alone and do not use AccountRelationType,
            // unlike the name helpers.
            if (relationCode == 1) {
                relationLabel = "妈妈";
            } else if (relationCode == 2) {
                relationLabel = "爸爸";
            } else {
                relationLabel = "其他亲人";
            }
        } else {
            // For teachers and managers the label is positionTitle, and it is null when no title
            // was set.
            relationLabel = getPositionTitle();
        }
        return relationLabel;
    }


    /**
     * A non-empty alias overrides both role-based names. Otherwise the result is the same text as
     * getParentDisplayName. For example, a parent with alias A gets A, and without an alias gets
     * the child-plus-guardian name.
     */
    public String getShortDisplayName() {
        String name = null;
        if (isParent()) {
            if (StringUtil.isEmpty(alias)) {
                name = childName + "的" + AccountRelationType.getGuardianName(relationCode);
            } else {
                name = alias;
            }

        } else {
            if (StringUtil.isEmpty(alias)) {
                name = displayName;
            } else {
                name = alias;
            }
        }
        return name;

    }

    /**
     * 展示名称
     *
     * @return
     */
    public String getContactName() {
        String name = null;
        // The alias can be used only when account holds a valid mobile. Without one, the alias is
        // ignored and the role-based name is built directly, the same as getParentDisplayName.
        // Only account is tested; phone and phoneNo play no part here.
        if (hasValidMobile()) {
            name = getShortDisplayName();
        } else {
            if (isParent()) {
                name = childName + "的" + AccountRelationType.getGuardianName(relationCode);
            } else {
                name = displayName;
            }
        }
        return name;

    }


    /**
     * 角色名称
     *
     * @return
     */
    public String getFullDisplayName() {
        // The result always starts with the school name followed by a space. Mode 0 appends the
        // class name, plus the alias in full-width brackets when an alias is set. Modes 1 and 2
        // both append only the class name, and other modes add nothing. For example, school T,
        // class K1, alias A in mode 0 gives "T K1（A）".
        String result = getSchoolName() + " ";
        if (getDisplayMode() == 0) {
            if (!TextUtils.isEmpty(getClassAlias())) {
                // When an alias is set, the class name is written before the bracketed alias
                // without a separate emptiness check on the class name.
                result = result + getClassName() + "（" + getClassAlias() + "）";
            } else {
                if (!TextUtils.isEmpty(getClassName())) {
                    result += getClassName();
                }
            }
        } else if (getDisplayMode() == 1) {
            if (!TextUtils.isEmpty(getClassName())) {
                result += getClassName();
            }
        } else if (getDisplayMode() == 2) {
            if (!TextUtils.isEmpty(getClassName())) {
                result += getClassName();
            }
        }
        return result;
    }

    /**
     * 按显示模式返回班级名称或别名
     *
     * @return
     */
    public String getDisplayLabel() {
        // Unlike getFullDisplayName, there is no school name prefix. Mode 0 gives the class
        // name with the alias in brackets when set, mode 1 the class name, and mode 2 the alias
        // alone. The school name is returned only for modes outside 0 to 2.
        String result = getSchoolName();
        if (getDisplayMode() == 0) {
            if (!TextUtils.isEmpty(getClassAlias())) {
                result = getClassName() + "（" + getClassAlias() + "）";
            } else {
                result = getClassName();
            }
        } else if (getDisplayMode() == 1) {
            result = getClassName();
        } else if (getDisplayMode() == 2) {
            // Mode 2 returns the alias itself, which can be null or empty when none was set; the
            // class name is not used as a fallback.
            result = getClassAlias();
        }
        return result;
    }


    /**
     * 手机号有效
     *
     * @return
     */
    public boolean hasValidMobile() {
        // Both checks must pass. A number that is set but fails CheckUtils.isValidPhone counts
        // as invalid.
        return StringUtil.isNotEmpty(account) && CheckUtils.isValidPhone(account);
    }

    /**
     * 是否为会员（仅家长）
     *
     * @return
     */
    public boolean isParentMember() {
        // The stored member flag is reported only for user type 0. Teachers, managers and any
        // other type get false, whatever setMember stored.
        return userType == UserInfo.ROLE_PARENT ? isMember : false;
    }
}
