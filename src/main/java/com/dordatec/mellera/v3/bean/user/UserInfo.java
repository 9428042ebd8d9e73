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
     * Instances are Serializable. Changing this value makes previously serialized copies fail to
     * deserialize.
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
    private int accountType;
    private long lastLoginTime;
    private String nickName;
    private String mobileNumber;
    private String realName;
    private int roleCode;
    private String displayName;
    private String alias;
    private short relationCode;//亲子关系
    private int bindStatus;
    private long lastSyncTime;
    private String avatarUrl;
    private String childName;
    private String schoolName;
    private int childIndex;
    private int childGrade;
    private String identityTitle;
    private String className;
    private String classAlias;
    /**
     * Every new instance starts unbound until setBoundState gives it another value.
     */
    private int boundState = STATE_UNBOUND; // 绑定状态
    private String areaName;
    private String address;
    private String avatarPath;
    private String phoneNo;
    private String email;
    private int teacherCount;
    private int childrenCount;
    private String remark;
    private String schoolLogoUrl;
    private String backgroundUrl;
    private int statusCode;
    private int sortOrder;
    private int unreadCount;
    private String positionTitle; //职位名称
    private List<Permission> permissions;
    private short sortKeyOne;
    private short sortKeyTwo;
    private short sortKeyThree;
    private short sortKeyFour;
    private short sortKeyFive;
    private short sortKeySix;
    private short sortKeySeven;
    private short sortKeyEight;
    private String accountNumber;
    private String accountName;
    private int gradeLevel;
    private boolean isRegistered;
    private boolean isVip;
    private boolean isPublicAccount;
    private boolean isPrimaryAccount;
    private boolean isIdentityVerified;
    private boolean isNotificationOn;
    private String qrCodeUrl;
    private String teacherSubject;
    private boolean isMember;
    private RegisterInfo openRegisterInfo;    // 开放注册信息
    private RegisterInfo parentRegisterInfo;  // 家长注册信息
    private RegisterInfo teacherRegisterInfo; // 教师注册信息
    private boolean openRegisterDone;         // 开放注册完成状态
    private boolean parentRegisterDone;       // 家长注册完成状态
    private boolean teacherRegisterDone;      // 教师注册完成状态
    // 显示模式(0:班级与别名; 1:班级; 2:别名)
    private int displayMode;
    // 首页模块配置，逗号分隔
    private String homeModules;
    private String studentGroup;
    private String childTitle;
    private int userLevel;
    private boolean isGuest;
    private boolean isDefaultClass;
    private short sortKeyNine;
    private boolean isSchoolAdmin;
    private int unreadMessages;
    private boolean isConnected;
    // 权限字典
    private HashMap<Long, Boolean> permissionCache;
    private int classCount; // 用户id
    private boolean firstLogin; // 已加入星值体系
    private boolean emailVerified;

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static UserInfo getCurrentUser() {
        // Never returns null. With no user set, a blank instance is created and kept. That blank
        // user has userType 0 and boundState 0, so it reads as an unbound parent in every role
        // check.
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        return currentUser;
    }

    public static void clearCurrentUser() {
        // After this, the next getCurrentUser call yields a fresh blank instance, not null.
        currentUser = null;
    }

    /**
     * 判断是否有首页配置模块
     *
     * @param productCode
     * @return
     */
    public boolean hasHomeModule(String productCode) {
        DebugLog.logInfo("json", "首页模块配置返回 = " + homeModules);
        // A null or empty configuration means no module matches. Entries are compared exactly and
        // case-sensitively, without trimming. For example, "album,notice" matches "notice", but
        // "album, notice" does not, because its entry is " notice". Empty entries from doubled
        // commas are skipped.
        if (!TextUtils.isEmpty(homeModules)) {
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
        // Any value other than STATE_UNBOUND counts as bound, negatives included. Only boundState
        // is read here; bindStatus is a separate field with no effect on this check.
        return this.boundState != STATE_UNBOUND;
    }


    /**
     * 是否为老师、园长角色
     *
     * @return
     */
    public boolean isTeacher() {
        // Managers count as teachers, so every check built on isTeacher treats both roles alike.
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
        // Only ROLE_TEACHER users can be principals, decided by a position title equal to "园长".
        // Managers and parents always get false.
        return getUserType() == ROLE_TEACHER ? getPositionTitle().equals("园长") : false;
    }

    /**
     * 是否是vip账号（特定账号除外）
     *
     * @return
     */
    public boolean isVip() {
        // The stored flag is reported only when an account number is set and differs from the one
        // excluded number. Otherwise the result is false, whatever setVip stored.
        return !StringUtil.isEmpty(accountNumber) && !accountNumber.equals("20150123456") ? isVip : false;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isPrimaryAccount() {
        return isPrimaryAccount;
    }

    public void setPrimaryAccount(boolean isPrimaryAccount) {
        this.isPrimaryAccount = isPrimaryAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public void setIdentityVerified(boolean isIdentityVerified) {
        this.isIdentityVerified = isIdentityVerified;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    public int getBoundState() {
        return boundState;
    }

    public void setBoundState(int boundState) {
        this.boundState = boundState;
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
        // Created on first read, so this getter returns a map even after the setter was given
        // null. A map passed to the setter is held as that same object.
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

    public boolean isPublicAccount() {
        return isPublicAccount;
    }

    public void setPublicAccount(boolean isPublicAccount) {
        this.isPublicAccount = isPublicAccount;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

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

    public String getIdentityTitle() {
        return identityTitle;
    }

    public void setIdentityTitle(String identityTitle) {
        this.identityTitle = identityTitle;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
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

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public short getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(short relationCode) {
        this.relationCode = relationCode;
    }

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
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

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getChildGrade() {
        return childGrade;
    }

    public void setChildGrade(int childGrade) {
        this.childGrade = childGrade;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public RegisterInfo getOpenRegisterInfo() {
        return openRegisterInfo;
    }

    public void setOpenRegisterInfo(RegisterInfo openRegisterInfo) {
        this.openRegisterInfo = openRegisterInfo;
    }

    public RegisterInfo getParentRegisterInfo() {
        return parentRegisterInfo;
    }

    public void setParentRegisterInfo(RegisterInfo parentRegisterInfo) {
        this.parentRegisterInfo = parentRegisterInfo;
    }

    public RegisterInfo getTeacherRegisterInfo() {
        return teacherRegisterInfo;
    }

    public void setTeacherRegisterInfo(RegisterInfo teacherRegisterInfo) {
        this.teacherRegisterInfo = teacherRegisterInfo;
    }

    public void setOpenRegisterDone(boolean openRegisterDone) {
        this.openRegisterDone = openRegisterDone;
    }

    public void setParentRegisterDone(boolean parentRegisterDone) {
        this.parentRegisterDone = parentRegisterDone;
    }

    public void setTeacherRegisterDone(boolean teacherRegisterDone) {
        this.teacherRegisterDone = teacherRegisterDone;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean isDefaultClass() {
        return isDefaultClass;
    }

    public void setDefaultClass(boolean isDefaultClass) {
        this.isDefaultClass = isDefaultClass;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public boolean isSchoolAdmin() {
        return isSchoolAdmin;
    }

    public void setSchoolAdmin(boolean isSchoolAdmin) {
        this.isSchoolAdmin = isSchoolAdmin;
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

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getTeacherSubject() {
        return teacherSubject;
    }

    public void setTeacherSubject(String teacherSubject) {
        this.teacherSubject = teacherSubject;
    }

    public String getStudentGroup() {
        return studentGroup;
    }

    public void setStudentGroup(String studentGroup) {
        this.studentGroup = studentGroup;
    }


    /**
     * 是否有开放注册待处理的信息
     *
     * @return
     */
    public boolean hasOpenRegisterPending() {
        // Pending means the info has been received and its done flag is still false. A null info
        // is never pending, whatever the flag says. The parent and teacher variants below follow
        // the same rule.
        return openRegisterInfo != null && !openRegisterDone;
    }

    /**
     * 是否有家长注册待处理的信息
     *
     * @return
     */
    public boolean hasParentRegisterPending() {
        return parentRegisterInfo != null && !parentRegisterDone;
    }

    /**
     * 是否有老师注册待处理的信息
     *
     * @return
     */
    public boolean hasTeacherRegisterPending() {
        return teacherRegisterInfo != null && !teacherRegisterDone;
    }


    public short getSortKeySix() {
        return sortKeySix;
    }

    public void setSortKeySix(short sortKeySix) {
        this.sortKeySix = sortKeySix;
    }

    public void setSortKeySeven(short sortKeySeven) {
        this.sortKeySeven = sortKeySeven;
    }

    public short getSortKeySeven() {
        return sortKeySeven;
    }

    public void setSortKeyEight(short sortKeyEight) {
        this.sortKeyEight = sortKeyEight;
    }

    public short getSortKeyEight() {
        return sortKeyEight;
    }

    public short getSortKeyFour() {
        return sortKeyFour;
    }

    public short getSortKeyThree() {
        return sortKeyThree;
    }

    public short getSortKeyTwo() {
        return sortKeyTwo;
    }

    public short getSortKeyOne() {
        return sortKeyOne;
    }

    public void setSortKeyOne(short sortKeyOne) {
        this.sortKeyOne = sortKeyOne;
    }

    public void setSortKeyTwo(short sortKeyTwo) {
        this.sortKeyTwo = sortKeyTwo;
    }

    public void setSortKeyThree(short sortKeyThree) {
        this.sortKeyThree = sortKeyThree;
    }

    public void setSortKeyFour(short sortKeyFour) {
        this.sortKeyFour = sortKeyFour;
    }

    public void setSortKeyFive(short sortKeyFive) {
        this.sortKeyFive = sortKeyFive;
    }

    public short getSortKeyFive() {
        return sortKeyFive;
    }

    public void setSortKeyNine(short sortKeyNine) {
        this.sortKeyNine = sortKeyNine;
    }

    public short getSortKeyNine() {
        return sortKeyNine;
    }


    /**
     * 获取父母称呼（eg:宝贝的妈妈）
     *
     * @return
     */
    public String getParentDisplayName() {
        String name = null;
        if (isParent()) {
            // For parents, the name is built from the child's name plus the guardian title derived
            // from relationCode. Everyone else gets displayName unchanged.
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
            // Only codes 1 and 2 have their own labels; 0 and every other code fall back to the
            // generic relative label. Non-parents get their position title instead.
            if (relationCode == 1) {
                relationLabel = "妈妈";
            } else if (relationCode == 2) {
                relationLabel = "爸爸";
            } else {
                relationLabel = "其他亲人";
            }
        } else {
            relationLabel = getPositionTitle();
        }
        return relationLabel;
    }


    public String getShortDisplayName() {
        String name = null;
        if (isParent()) {
            // A non-empty alias always wins. Without one, parents get the composed child and
            // guardian name and other users get displayName.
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
        // With a valid mobile number the alias may be used. Without one, the alias is ignored and
        // the composed name or displayName is returned.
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
        // The result always starts with the identity title followed by a space. Mode 0 appends the
        // class name, plus the alias in full-width brackets when an alias is set. Modes 1 and 2
        // both append only the class name, and other modes add nothing. For example, title T,
        // class K1, alias A in mode 0 gives "T K1（A）".
        String result = getIdentityTitle() + " ";
        if (getDisplayMode() == 0) {
            if (!TextUtils.isEmpty(getClassAlias())) {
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
        // Unlike getFullDisplayName, there is no identity title prefix. Mode 0 gives the class
        // name with the alias in brackets when set, mode 1 the class name, and mode 2 the alias
        // alone. The identity title is returned only for modes outside 0 to 2.
        String result = getIdentityTitle();
        if (getDisplayMode() == 0) {
            if (!TextUtils.isEmpty(getClassAlias())) {
                result = getClassName() + "（" + getClassAlias() + "）";
            } else {
                result = getClassName();
            }
        } else if (getDisplayMode() == 1) {
            result = getClassName();
        } else if (getDisplayMode() == 2) {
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
        return StringUtil.isNotEmpty(mobileNumber) && CheckUtils.isValidPhone(mobileNumber);
    }

    /**
     * 是否为会员（仅家长）
     *
     * @return
     */
    public boolean isParentMember() {
        // isMember is honoured only for parents. Every other user type reports false, regardless
        // of setMember.
        return userType == UserInfo.ROLE_PARENT ? isMember : false;
    }
}
