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

public class UserInfoRequest {
    protected static final String TAG = "UserInfoRequest";

    /**
     * 保存用户数据到本地
     * @param headUrl 头像url
     */
    public static void saveSimpleUserInfo(Context context, String headUrl){
        PublicPreference publicPreference = PublicPreference.getInstance(context);
        UserInfo user = UserInfo.getCurrentUser();
        String phone = "";
        if (publicPreference.getLastLoginType() == 1) {
            phone = user.getAccountNumber();
        } else {
            phone = user.getMobileNumber();
        }

        String account = user.getAvatarPath();
        String name;
        if (StringUtil.isEmpty(user.getAlias())) {
            name = user.getDisplayName();
        } else {
            name = user.getAlias();
        }

        if (StringUtil.isEmpty(name)) {
            name = phone;
        }
        String address = "";
        if (user.getUserType() == UserInfo.ROLE_PARENT) {
            if (StringUtil.isNotEmpty(user.getChildName())) {
                address = user.getChildName() + "的" + AccountRelationType.getGuardianName(user.getRelationCode());
            }
        } else {
            // 老师：职位
            if (user.isTeacher()) {
                address = user.getPositionTitle();
            }
        }

        SimpleUserInfo userInfo = new SimpleUserInfo();
        userInfo.setPhone(user.getMobileNumber());
        userInfo.setAccount(account);
        userInfo.setAvatarUrl(headUrl);
        userInfo.setNickname(user.getAccountNumber());
        userInfo.setEmail(name);
        userInfo.setRemark(phone);
        userInfo.setAddress(address);
        publicPreference.saveUser(userInfo);
    }

    public static void saveLoginInfo(Context context, String account, String password){

        PublicPreference publicPreference = PublicPreference.getInstance(context);

        UserInfo user = UserInfo.getCurrentUser();
        try{
            //状态为非首次登陆
            publicPreference.setFirstLogin(false);

            {
                // 检查本地 账号 和 登陆账号 是否不一致，若不一致则清除通知栏
                DebugLog.logInfo(TAG,"本地账号--" + publicPreference.getUserAccount() + "登录账号--" + user.getMobileNumber());

                if (!publicPreference.getUserAccount().equals(user.getMobileNumber())) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                }

            }

            if (CheckUtils.isValidPhone(account)) {
                PublicPreference.getInstance(context).setLastLoginType(1);
            } else {
                PublicPreference.getInstance(context).setLastLoginType(0);
            }

            // 登陆账号保存到本地
            publicPreference.setUserAccount(user.getMobileNumber());

            publicPreference.setPhoneNum(user.getAccountNumber());
            //密码保存到本地
            publicPreference.setUserPassword(password);
            // 用户图标的 url
            publicPreference.setUserLogoUrl(user.getAvatarPath());
            // 讲根目录保存到 本地
            publicPreference.setRootUrl(user.getAccountName());
            publicPreference.setLogout(false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseUserInfo(Context context,JSONObject result) {
        if(null != result) {
            UserInfo user = UserInfo.getCurrentUser();
            boolean isGuest = (JsonParseUtilBase.getInt(result, "isGroup") != 0);
            user.setGuest(isGuest);

            if(user.isGuest()) {
                user.setDisplayName(JsonParseUtilBase.getStringOrEmpty(result,"name"));
                user.setAvatarPath(JsonParseUtilBase.getStringOrEmpty(result, "logoUrl"));
                user.setUserType(UserInfo.ROLE_MANAGER);

                String permission = JsonParseUtilBase.getStringOrEmpty(result, "permission");
                String[] permissionArray = permission.split(",");
                List<Permission> userPermissions = new ArrayList<Permission>();

                for (int i = 0; i < permissionArray.length; i++) {
                    if (!permissionArray[i].equals("msg:info:edit")) {
                        Permission permissionInfo = new Permission();
                        permissionInfo.setCode(permissionArray[i]);
                        userPermissions.add(permissionInfo);
                    }
                }
                user.setPermissions(userPermissions);
            } else {
                int userType = JsonParseUtilBase.getInt(result, "userType");

                if (userType == 0) {
                    //家长
                    user.setUnreadMessages(JsonParseUtilBase.getInt(result, "babyId"));
                    user.setChildName(JsonParseUtilBase.getStringOrEmpty(result, "babyName"));
                    user.setBackgroundUrl(JsonParseUtilBase.getStringOrEmpty(result, "userLogoUrl"));
                    user.setChildTitle(JsonParseUtilBase.getStringOrEmpty(result, "babyNickname"));
                    user.setRelationCode((short)JsonParseUtilBase.getIntOr(result, "accountRelation",99));
                    user.setSortKeySeven((short)JsonParseUtilBase.getInt(result, "coursePush"));
                    user.setSortKeyFour((short)JsonParseUtilBase.getInt(result, "homeworkPush"));
                    user.setSortKeyThree((short)JsonParseUtilBase.getInt(result, "entrancePush"));
                    user.setSchoolLogoUrl(JsonParseUtilBase.getStringOrEmpty(result, "babyBirthDay"));
                    user.setChildIndex(JsonParseUtilBase.getInt(result, "babySex"));
                    user.setPublicAccount(JsonParseUtilBase.getIntOr(result, "busBind", 0) == 1);
                } else if (userType == 1) {
                    //老师
                    user.setRoleCode(JsonParseUtilBase.getInt(result,"roleId"));
                    user.setPositionTitle(JsonParseUtilBase.getStringOrEmpty(result, "roleName"));
                    user.setSortKeyEight((short)JsonParseUtilBase.getInt(result,"taskPush"));

                    String permission = JsonParseUtilBase.getStringOrEmpty(result, "permission");
                    String[] permissionArray = permission.split(",");
                    List<Permission> userPermissions = new ArrayList<Permission>();

                    for (int i = 0; i < permissionArray.length; i++) {
                        Permission permissionInfo = new Permission();
                        permissionInfo.setCode(permissionArray[i]);
                        userPermissions.add(permissionInfo);
                    }

                    user.setPermissions(userPermissions);

                    user.setQrCodeUrl(JsonParseUtilBase.getStringOrEmpty(result, "birthday"));
                    user.setGradeLevel(JsonParseUtilBase.getIntOr(result, "sex", 1));
                }

                user.setDisplayName(JsonParseUtilBase.getStringOrEmpty(result, "userName"));
                user.setUserType(userType);
                user.setAvatarPath(JsonParseUtilBase.getStringOrEmpty(result,"userLogoUrl"));
                user.setAlias(JsonParseUtilBase.getStringOrEmpty(result, "userNickname"));

                user.setChildGrade(JsonParseUtilBase.getInt(result,"schoolId"));
                user.setIdentityTitle(JsonParseUtilBase.getStringOrEmpty(result,"schoolName"));
                user.setBoundState(JsonParseUtilBase.getInt(result,"classId"));

                user.setClassName(JsonParseUtilBase.getStringOrEmpty(result, "className"));
                user.setClassAlias(JsonParseUtilBase.getStringOrEmpty(result, "classNickName"));
                user.setAvatarUrl(JsonParseUtilBase.getStringOrEmpty(result,"community"));

                user.setSortKeyTwo((short)JsonParseUtilBase.getInt(result,"inforPush"));
                user.setSortKeyOne((short)JsonParseUtilBase.getInt(result,"noticePush"));
                user.setSortKeyFive((short)JsonParseUtilBase.getInt(result,"photoPush"));
                user.setSortKeySix((short)JsonParseUtilBase.getInt(result,"foodPush"));
                user.setSortKeyNine((short)JsonParseUtilBase.getInt(result,"busPush"));

                user.setVip(JsonParseUtilBase.getIntOr(result, "payPaswd", 1) == 0);
                user.setEmailVerified(JsonParseUtilBase.getIntOr(result, "isEmailVerify", 1) == 0);
                user.setSchoolAdmin(JsonParseUtilBase.getBooleanOr(result, "isBindBankCard", false));

                user.setRegistered(JsonParseUtilBase.getIntOr(result, "isPhoneVertify", 1) == 0);
                user.setEmail(JsonParseUtilBase.getStringOrEmpty(result,"email"));
                user.setStatusCode(JsonParseUtilBase.getInt(result,"pushType"));

                user.setSchoolName(JsonParseUtilBase.getStringOrEmpty(result,"provinceName"));
                user.setAreaName(JsonParseUtilBase.getStringOrEmpty(result,"cityName"));
                user.setRealName(JsonParseUtilBase.getStringOrEmpty(result,"areaName"));
                user.setRemark(JsonParseUtilBase.getStringOrEmpty(result,"password"));

                //解析主页模块使用权列表
                user.setHomeModules(result.optString("module"));

                // set whether open register is done
                user.setParentRegisterDone(JsonParseUtilBase.getBooleanOr(result, "isWx", true));
                user.setTeacherRegisterDone(JsonParseUtilBase.getBooleanOr(result, "isWb", true));
                user.setOpenRegisterDone(JsonParseUtilBase.getBooleanOr(result, "isQq", true));
                user.setOpenRegisterInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "qqNickName")));
                user.setParentRegisterInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "wxNickName")));
                user.setTeacherRegisterInfo(new RegisterInfo(JsonParseUtilBase.getStringOrEmpty(result, "wbNickName")));
                user.setIdentityVerified(false);

                user.setDisplayMode(result.optInt("showType"));
                user.setTeacherSubject(result.optString("inviteCode"));
                user.setStudentGroup(result.optString("otherInviteCode"));
            }

            user.setAccountName(JsonParseUtilBase.getStringOrEmpty(result, "imgBaseUrl"));

            PublicPreference.getInstance(context).setRootUrl(user.getAccountName());
            user.setAccountNumber(JsonParseUtilBase.getStringOrEmpty(result, "phone"));
            user.setMobileNumber(JsonParseUtilBase.getStringOrEmpty(result,"account"));
            user.setClassCount(JsonParseUtilBase.getInt(result,"id"));
            user.setUnreadCount(JsonParseUtilBase.getInt(result, "busService"));
        }
    }
}
