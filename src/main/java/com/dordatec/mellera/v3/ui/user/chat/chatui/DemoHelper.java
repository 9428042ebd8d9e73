/*
 * A single instance created when the class loads. Its set-up methods do nothing, and
 * getUserProfileManager always returns the same UserProfileManager, whose asyncGetCurrentUserInfo
 * also does nothing. Callers can therefore call any of them, in any order, with no effect.
 */
package com.dordatec.mellera.v3.ui.user.chat.chatui;

import android.content.Context;

/**
 * The chat set-up ChatManager calls at start and at login. The chat client keeps the signed-in
 * account itself (EMClient.login) and the user's chat name and avatar travel on every message
 * (ChatManager.setMessageWithAttr), so there is nothing more to set up or to fetch here.
 */
public class DemoHelper {

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static final DemoHelper instance = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setCurrentUserName(String userName) {
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public static class UserProfileManager {

        public void asyncGetCurrentUserInfo() {
        }
    }
}
