/*
 * Moves the logged-in user's profile between a server JSON reply, the object returned by
 * UserInfo.getCurrentUser(), and PublicPreference storage. parseUserInfo fills that object from
 * the reply in place and persists its image root URL. saveLoginInfo then records the account,
 * phone, password, avatar URL, root URL and login type. saveSimpleUserInfo builds a SimpleUserInfo
 * summary from the same object plus the stored login type. Since saveSimpleUserInfo reads the
 * login type that saveLoginInfo writes, and both read fields that parseUserInfo sets, a new login
 * only gets consistent results in the order parse, saveLoginInfo, saveSimpleUserInfo.
 */
package com.dordatec.mellera.v3.ui.login;

import android.app.NotificationManager;
import android.content.Context;

import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.SimpleUserInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.velsatra.duoooo.constants.member.AccountRelationType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers and no instance state; all shared state lives in the current-user
 * object and PublicPreference.
 */
public class UserInfoRequest {
    protected static final String TAG = "UserInfoRequest";

    /**
     * 保存用户数据到本地
     * @param password 登录密码
     */
    public static void saveSimpleUserInfo(Context context, String password){
        PublicPreference publicPreference = PublicPreference.getInstance(context);
        UserInfo user = UserInfo.getCurrentUser();
        String phone = "";
        // Login type 1 is what saveLoginInfo stores when the entered account passed
        // CheckUtils.isValidPhone, so the phone number becomes the shown login id; any other type
        // uses the account name.
        if (publicPreference.getLastLoginType() == 1) {
            phone = user.getPhone();
        } else {
            phone = user.getAccount();
        }

        String logoUrl = user.getAvatarPath();
        String name;
        // Nickname precedence is alias, then display name, then the login id chosen above; e.g. an
        // empty alias and an empty display name with login type 1 give the phone number as the
        // nickname.
        if (StringUtil.isEmpty(user.getAlias())) {
            name = user.getDisplayName();
        } else {
            name = user.getAlias();
        }

        if (StringUtil.isEmpty(name)) {
            name = phone;
        }
        String relation = "";
        // Parents get a label of child name, "的" and the guardian title looked up from the
        // relation code, but only when a child name exists; teachers get their position title;
        // everyone else keeps an empty relation.
        if (user.getUserType() == UserInfo.ROLE_PARENT) {
            if (StringUtil.isNotEmpty(user.getChildName())) {
                relation = user.getChildName() + "的" + AccountRelationType.getGuardianName(user.getRelationCode());
            }
        } else {
            // 老师：职位
            if (user.isTeacher()) {
                relation = user.getPositionTitle();
            }
        }

        SimpleUserInfo userInfo = new SimpleUserInfo();
        userInfo.setAccount(user.getAccount());
        userInfo.setLogoUrl(logoUrl);
        userInfo.setPassword(password);
        // phoneNum always takes the profile phone, while editAccount takes the login id picked by
        // login type, so the two differ after an account-name login.
        userInfo.setPhoneNum(user.getPhone());
        userInfo.setUserNickname(name);
        userInfo.setEditAccount(phone);
        userInfo.setRelation(relation);
        // The summary carries the password passed in, not the one parseUserInfo stored on the user
        // object.
        publicPreference.saveUser(userInfo);
    }

    /**
     * Records a login in PublicPreference from the current-user object; the account argument only
     * decides the login type, and the stored account comes from the user object. All steps share
     * one try block, so an exception stops the remaining writes and leaves the earlier ones in
     * place.
     */
    public static void saveLoginInfo(Context context, String account, String password){

        PublicPreference publicPreference = PublicPreference.getInstance(context);

        UserInfo user = UserInfo.getCurrentUser();
        try{
            //状态为非首次登陆
            publicPreference.setFirstLogin(false);

            {
                // 检查本地 账号 和 登陆账号 是否不一致，若不一致则清除通知栏
                DebugLog.logInfo(TAG,"本地账号--" + publicPreference.getUserAccount() + "登录账号--" + user.getAccount());

                // This comparison has to run before setUserAccount below overwrites the stored
                // account; when the user changes, all notifications this app has posted are
                // cancelled, so the new user does not see the previous user's notifications.
                if (!publicPreference.getUserAccount().equals(user.getAccount())) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                }

            }

            // Type 1 marks a phone-number login and 0 anything else; saveSimpleUserInfo reads this
            // value to pick which identifier to show.
            if (CheckUtils.isValidPhone(account)) {
                PublicPreference.getInstance(context).setLastLoginType(1);
            } else {
                PublicPreference.getInstance(context).setLastLoginType(0);
            }

            // 登陆账号保存到本地
            publicPreference.setUserAccount(user.getAccount());

            publicPreference.setPhoneNum(user.getPhone());
            //密码保存到本地
            publicPreference.setUserPassword(password);
            // 用户图标的 url
            publicPreference.setUserLogoUrl(user.getAvatarPath());
            // 讲根目录保存到 本地
            publicPreference.setRootUrl(user.getImgBaseUrl());
            // Runs last, so the logout flag is cleared only when every earlier write completed
            // without an exception.
            publicPreference.setLogout(false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites fields of the current-user object in place from a profile reply; a null reply
     * changes nothing. Group and individual accounts read different keys, and a few fields after
     * the branch are set for both.
     */
    public static void parseUserInfo(Context context,JSONObject result) {
        if(null != result) {
            UserInfo user = UserInfo.getCurrentUser();
            // Any non-zero isGroup value makes this a group account.
            boolean isGroup = (JsonParseUtilBase.getInt(result, "isGroup") != 0);
            user.setGroup(isGroup);

            if(user.isGroup()) {
                user.setDisplayName(JsonParseUtilBase.getStringOrEmpty(result,"name"));
                user.setAvatarPath(JsonParseUtilBase.getStringOrEmpty(result, "logoUrl"));
                // Group accounts always get the manager role, whatever userType the reply carries.
                user.setUserType(UserInfo.ROLE_MANAGER);

                String permission = JsonParseUtilBase.getStringOrEmpty(result, "permission");
                // Permission codes arrive as one comma-separated string, so "a,b" becomes two
                // Permission entries; an empty string still splits into one empty element, which
                // adds one entry with an empty code.
                String[] permissionArray = permission.split(",");
                List<Permission> userPermissions = new ArrayList<Permission>();

                for (int i = 0; i < permissionArray.length; i++) {
                    // The group branch drops the msg:info:edit code, while the teacher branch
                    // below keeps every code.
                    if (!permissionArray[i].equals("msg:info:edit")) {
                        Permission permissionInfo = new Permission();
                        permissionInfo.setCode(permissionArray[i]);
                        userPermissions.add(permissionInfo);
                    }
                }
                user.setPermissions(userPermissions);
            } else {
                // userType 0 reads parent and child fields and 1 reads teacher fields; any other
                // value skips both, only the shared fields below are set, and the value is still
                // stored as received.
                int userType = JsonParseUtilBase.getInt(result, "userType");

                if (userType == 0) {
                    //家长
                    user.setBabyId(JsonParseUtilBase.getInt(result, "babyId"));
                    user.setChildName(JsonParseUtilBase.getStringOrEmpty(result, "babyName"));
                    user.setUserLogoUrl(JsonParseUtilBase.getStringOrEmpty(result, "userLogoUrl"));
                    user.setBabyNickname(JsonParseUtilBase.getStringOrEmpty(result, "babyNickname"));
                    // A missing accountRelation falls back to 99, and that code is what
                    // saveSimpleUserInfo later passes to getGuardianName.
                    user.setRelationCode((short)JsonParseUtilBase.getIntOr(result, "accountRelation",99));
                    user.setCoursePush((short)JsonParseUtilBase.getInt(result, "coursePush"));
                    user.setHomeworkPush((short)JsonParseUtilBase.getInt(result, "homeworkPush"));
                    user.setEntrancePush((short)JsonParseUtilBase.getInt(result, "entrancePush"));
                    user.setBabyBirthday(JsonParseUtilBase.getStringOrEmpty(result, "babyBirthDay"));
                    user.setBabySex(JsonParseUtilBase.getInt(result, "babySex"));
                    // busBind counts as bound only when it equals 1; a missing key defaults to 0,
                    // which means unbound.
                    user.setBusBound(JsonParseUtilBase.getIntOr(result, "busBind", 0) == 1);
                } else if (userType == 1) {
                    //老师
                    user.setRoleCode(JsonParseUtilBase.getInt(result,"roleId"));
                    user.setPositionTitle(JsonParseUtilBase.getStringOrEmpty(result, "roleName"));
                    user.setTaskPush((short)JsonParseUtilBase.getInt(result,"taskPush"));

                    String permission = JsonParseUtilBase.getStringOrEmpty(result, "permission");
                    String[] permissionArray = permission.split(",");
                    List<Permission> userPermissions = new ArrayList<Permission>();

                    for (int i = 0; i < permissionArray.length; i++) {
                        Permission permissionInfo = new Permission();
                        permissionInfo.setCode(permissionArray[i]);
                        userPermissions.add(permissionInfo);
                    }

                    user.setPermissions(userPermissions);

                    user.setBirthday(JsonParseUtilBase.getStringOrEmpty(result, "birthday"));
                    // A teacher reply without sex defaults to 1.
                    user.setSex(JsonParseUtilBase.getIntOr(result, "sex", 1));
                }

                user.setDisplayName(JsonParseUtilBase.getStringOrEmpty(result, "userName"));
                user.setUserType(userType);
                user.setAvatarPath(JsonParseUtilBase.getStringOrEmpty(result,"userLogoUrl"));
                user.setAlias(JsonParseUtilBase.getStringOrEmpty(result, "userNickname"));

                user.setSchoolId(JsonParseUtilBase.getInt(result,"schoolId"));
                user.setSchoolName(JsonParseUtilBase.getStringOrEmpty(result,"schoolName"));
                user.setClassId(JsonParseUtilBase.getInt(result,"classId"));

                user.setClassName(JsonParseUtilBase.getStringOrEmpty(result, "className"));
                user.setClassAlias(JsonParseUtilBase.getStringOrEmpty(result, "classNickName"));
                user.setCommunity(JsonParseUtilBase.getStringOrEmpty(result,"community"));

                user.setInforPush((short)JsonParseUtilBase.getInt(result,"inforPush"));
                user.setNoticePush((short)JsonParseUtilBase.getInt(result,"noticePush"));
                user.setPhotoPush((short)JsonParseUtilBase.getInt(result,"photoPush"));
                user.setFoodPush((short)JsonParseUtilBase.getInt(result,"foodPush"));
                user.setBusPush((short)JsonParseUtilBase.getInt(result,"busPush"));

                // These flags invert the number: 0 means true and the default 1 means false, so a
                // missing payPaswd gives pay password not set; isPhoneVertify below follows the
                // same rule.
                user.setPayPasswordSet(JsonParseUtilBase.getIntOr(result, "payPaswd", 1) == 0);
                user.setEmailVerified(JsonParseUtilBase.getIntOr(result, "isEmailVerify", 1) == 0);
                user.setBankCardBound(JsonParseUtilBase.getBooleanOr(result, "isBindBankCard", false));

                user.setPhoneVerified(JsonParseUtilBase.getIntOr(result, "isPhoneVertify", 1) == 0);
                user.setEmail(JsonParseUtilBase.getStringOrEmpty(result,"email"));
                user.setPushType(JsonParseUtilBase.getInt(result,"pushType"));

                user.setProvinceName(JsonParseUtilBase.getStringOrEmpty(result,"provinceName"));
                user.setCityName(JsonParseUtilBase.getStringOrEmpty(result,"cityName"));
                user.setAreaName(JsonParseUtilBase.getStringOrEmpty(result,"areaName"));
                user.setPassword(JsonParseUtilBase.getStringOrEmpty(result,"password"));

                //解析主页模块使用权列表
                user.setHomeModules(result.optString("module"));

                // set whether QQ, WeChat and Weibo are unbound
                user.setWxUnbound(JsonParseUtilBase.getBooleanOr(result, "isWx", true));
                user.setWeiboUnbound(JsonParseUtilBase.getBooleanOr(result, "isWb", true));
                user.setQqUnbound(JsonParseUtilBase.getBooleanOr(result, "isQq", true));
                // Each third-party RegisterInfo is built from the nickname alone, which is empty
                // when the key is absent.
                user.setQqInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "qqNickName")));
                user.setWxInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "wxNickName")));
                user.setWeiboInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "wbNickName")));
                // Identity verification is always reset to false here; no key in the reply is read
                // for it.
                user.setIdentityVerified(false);

                // These use the org.json opt getters directly, which give 0 or an empty string
                // when the key is missing.
                user.setDisplayMode(result.optInt("showType"));
                user.setInviteCode(result.optString("inviteCode"));
                user.setOtherInviteCode(result.optString("otherInviteCode"));
            }

            // From here on, the fields are set for group and individual accounts alike.
            user.setImgBaseUrl(JsonParseUtilBase.getStringOrEmpty(result, "imgBaseUrl"));

            // The image root URL is written to preferences right away; saveLoginInfo writes the
            // same value again later.
            PublicPreference.getInstance(context).setRootUrl(user.getImgBaseUrl());
            user.setPhone(JsonParseUtilBase.getStringOrEmpty(result, "phone"));
            user.setAccount(JsonParseUtilBase.getStringOrEmpty(result,"account"));
            user.setUserId(JsonParseUtilBase.getInt(result,"id"));
            user.setBusService(JsonParseUtilBase.getInt(result, "busService"));
        }
    }
}
