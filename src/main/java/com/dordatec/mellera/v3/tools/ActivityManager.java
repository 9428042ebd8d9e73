/*
 * Keeps a process-wide stack of activities that callers push with addActivity and that the finish
 * methods remove or close. getInstance lazily creates the single instance, and the stack itself is
 * only allocated by the first addActivity, so every reader checks it for null first.
 * finishAllActivitiesExcept drops the whole stack afterwards, so tracking restarts with a fresh
 * stack on the next addActivity.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理（单例）
 */
public class ActivityManager {

    /**
     * Null until the first addActivity and again after finishAllActivitiesExcept.
     */
    private Stack<Activity> activities;

    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * finish指定的Activity，并从栈中移除
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activities != null) {
            // Removal happens even when the activity is already finishing, so the stack stops
            // tracking it either way.
            activities.remove(activity);
        }
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
                activity = null;
            }
        }
    }

    /**
     * finish所有的Activity，指定不finish的Activity除外
     *
     * @param cls
     */
    public void finishAllActivitiesExcept(Class cls) {
        if (activities != null && !activities.empty()) {
            for (Activity activity : activities) {
                // Compared with equals on the exact class, so a subclass of cls is still finished.
                if (!activity.getClass().equals(cls)) {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }
            // The excepted activity stays open but is no longer tracked, so getTopActivity returns
            // null until something is added again.
            activities = null;
        }
    }

    /**
     * 获取当前活动的Activity
     *
     * @return Activity
     */
    public Activity getTopActivity() {
        Activity topActivity;
        if (activities != null && !activities.empty()) {
            // lastElement is the activity added most recently.
            topActivity = activities.lastElement();
        } else {
            topActivity = null;
        }
        return topActivity;
    }

    /**
     * 把activity 放入栈中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    /**
     * finish指定的所有Activity
     *
     * @param cls
     */
    public void finishActivitiesOfClass(Class cls) {
        if (activities != null && !activities.empty()) {
            // Iterates over a copy because finishActivity removes from the stack, and removing
            // from a Stack during its own iteration throws ConcurrentModificationException.
            for (Activity activity : new ArrayList<Activity>(activities)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }
}
