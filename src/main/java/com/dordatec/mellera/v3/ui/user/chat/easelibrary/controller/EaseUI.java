/*
 * A single shared instance keeps a list of activities with the most recently pushed one first;
 * pushing an activity already held does nothing.
 */
package com.dordatec.mellera.v3.ui.user.chat.easelibrary.controller;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chat screens now in front: OnLineVideoActivity2 pushes itself in onResume and pops
 * itself in onStop.
 */
public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    /**
     * Index 0 is the latest push. The list holds its activities until popActivity removes them, so
     * every push needs a matching pop.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    public static EaseUI getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
