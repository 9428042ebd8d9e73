/*
 * Maps task numbers to a display name, a permission code, a reward amount and the activity that
 * lets the user complete or view the task. startTaskActivity and getTaskPermission share one
 * numbering, task ids 10 to 22 plus 30, while openTaskListActivity uses its own module numbers
 * from 1 to 7. Several routes read the shared user from UserInfo.getCurrentUser and choose between
 * a class-selection screen and the target screen, so role and class id should be set before these
 * calls. Every member is static and the class keeps no state of its own.
 */
package com.dordatec.mellera.v3.bean.user;

import android.content.Context;
import android.content.Intent;

import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.album.AlbumMainActivity;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserListActivity;
import com.dordatec.mellera.v3.ui.interaction.SelectClassActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseListActivity;
import com.dordatec.mellera.v3.ui.interaction.course.PublishCourseActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookListActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.PublishFoodBookActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.PublishHomeworkActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeListActivity;
import com.dordatec.mellera.v3.ui.notice.PublishNoticeActivity;
import com.dordatec.mellera.v3.ui.user.basicInfo.UserBasicInfoActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundEmailActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundPhoneActivity;

/**
 * 任务类型
 */
public class TaskType {
    //新手任务
    public static final int NEWBIE_TYPE = 1;

    //日常任务
    public static final int DAILY_TYPE = 2;

    //赠送爱心赞
    public static final int GIFT_LIKE_TYPE = 3;

    /**
     * getTaskName returns these three strings for types 1, 2 and 3, in that order; any other type
     * has no name.
     */
    public static final String NEWBIE_TASK_NAME = "新手任务";
    public static final String DAILY_TASK_NAME = "日常任务";
    public static final String GIFT_LIKE_TASK_NAME = "赠送爱心赞";


    /**
     * Any type other than the three constants returns null, for example 0 or 4, so a caller that
     * shows the result must handle null.
     */
    public static String getTaskName(int type) {
        String name = null;
        switch (type) {
            case NEWBIE_TYPE:
                name = NEWBIE_TASK_NAME;
                break;
            case DAILY_TYPE:
                name = DAILY_TASK_NAME;
                break;
            case GIFT_LIKE_TYPE:
                name = GIFT_LIKE_TASK_NAME;
                break;
        }
        return name;
    }

    /**
     * 跳转到完成相关任务的页面
     */
    public static void startTaskActivity(Context context, int taskId) {
        // intent stays null for any task id without a case here, such as 1, 6 to 9, 23 to 29,
        // values above 30 and negatives, and the guard near the end then makes the call do
        // nothing.
        Intent intent = null;
        switch (taskId) {
            case 2:
                intent = new Intent(context, MainActivity.class);
                break;
            case 3:
                //个人资料
                intent = new Intent(context, UserBasicInfoActivity.class);
                break;
            case 4:
                //绑定邮箱
                intent = new Intent(context, BoundEmailActivity.class);
                break;
            case 5:
                //绑定手机
                intent = new Intent(context, BoundPhoneActivity.class);
                break;
            //班级公告
            case 10:
                //发布公告
                intent = new Intent(context, PublishNoticeActivity.class);
                // The target activities read the FROM_TYPE and SELECT_TYPE extras. The values used
                // in this method (FROM_TYPE 3, 0, 7 and 5; SELECT_TYPE 1 and 2) must match what
                // those screens expect.
                intent.putExtra("FROM_TYPE", 3);
                break;
            case 11:
                //查看公告
                intent = new Intent(context, NoticeListActivity.class);
                break;
            //学校作业
            case 12:
                //布置作业
                if (UserInfo.getCurrentUser().isBound()) {
                    intent = new Intent(context, PublishHomeworkActivity.class);
                    intent.putExtra("FROM_TYPE", 0);
                } else {
                    intent = new Intent(context, SelectClassActivity.class);
                    intent.putExtra("SELECT_TYPE", 1);
                }
                break;
            case 13:
                //査看作业
                if (UserInfo.getCurrentUser().isTeacher()) {
                    if(UserInfo.getCurrentUser().isBound()){
                        intent = new Intent(context, HomeworkActivity.class);
                    }else{
                        intent = new Intent(context, SelectClassActivity.class);
                        intent.putExtra("SELECT_TYPE", 1);
                    }
                } else {
                    intent = new Intent(context, HomeworkActivity.class);
                }
                break;
            //课程精粹
            case 14:
                //添加课程表
                if (UserInfo.getCurrentUser().isBound()) {
                    intent = new Intent(context, PublishCourseActivity.class);
                    intent.putExtra("FROM_TYPE", 7);
                } else {
                    intent = new Intent(context, SelectClassActivity.class);
                    intent.putExtra("SELECT_TYPE", 2);
                }
                break;
            case 15:
                //查看课程列表
                if (UserInfo.getCurrentUser().isTeacher() || UserInfo.getCurrentUser().isClassPrincipal()) {
                    if(!UserInfo.getCurrentUser().isBound()){
                        intent = new Intent(context, SelectClassActivity.class);
                        intent.putExtra("SELECT_TYPE", 2);
                    }else{
                        intent = new Intent(context, CourseListActivity.class);
                    }
                } else if (UserInfo.getCurrentUser().isParent()) {
                    intent = new Intent(context, CourseListActivity.class);
                }
                break;
            //膳食健康
            case 16:
                //发布食谱
                intent = new Intent(context, PublishFoodBookActivity.class);
                intent.putExtra("FROM_TYPE", 5);
                break;
            case 17:
                //查看当前食谱
                intent = new Intent(context, FoodBookListActivity.class);
                break;
            //最新动态
            case 18:
            // Ids 18 and 19 fall through to the album screen, and case 30 opens the same screen in
            // its own branch.
            case 19:
                intent = new Intent(context, AlbumMainActivity.class);
                break;
            case 30:
                intent = new Intent(context, AlbumMainActivity.class);
                break;
            case 20:
                if (UserInfo.getCurrentUser().isTeacher()) {
                    if(UserInfo.getCurrentUser().isBound()){
                        intent = new Intent(context, HomeworkActivity.class);
                    }else{
                        intent = new Intent(context, SelectClassActivity.class);
                        intent.putExtra("SELECT_TYPE", 1);
                    }
                } else {
                    intent = new Intent(context, HomeworkActivity.class);
                }
                break;
            case 21:
                // Task 21 opens the homework list without any role or class check.
                intent = new Intent(context, HomeworkActivity.class);
                break;
            case 22:
                if (UserInfo.getCurrentUser().isTeacher()) {
                    if(UserInfo.getCurrentUser().isBound()){
                        intent = new Intent(context, HomeworkActivity.class);
                    }else{
                        intent = new Intent(context, SelectClassActivity.class);
                        intent.putExtra("SELECT_TYPE", 1);
                    }
                } else {
                    intent = new Intent(context, HomeworkActivity.class);
                }
                break;

        }
        // 没有对应页面时不跳转
        if (intent == null) {
            return;
        }
        // With CLEAR_TOP plus SINGLE_TOP, if the target activity is already in the task, the
        // activities above it are finished. The existing instance then gets the intent through
        // onNewIntent and no second copy is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Despite the name, this returns a reward amount. Values below 3, including zero and
     * negatives, give 5; 3 or 4 give 10; 5 and above give 15. For example, 4 passes the outer test
     * and the first inner test and yields 10, and 7 yields 15.
     */
    public static int getTaskRewardCode(int rewardCode) {
        int reward = 0;
        if (rewardCode >= 3) {
            if (rewardCode >= 3 && rewardCode <= 4) {
                reward = 10;
            } else if (rewardCode >= 5) {
                reward = 15;
            }
        } else {
            reward = 5;
        }
        return reward;
    }

    /**
     * Only module numbers 1, 2, 4, 5, 6 and 7 open a screen; 3 and any other value do nothing.
     * Each branch builds, flags and starts its own intent. No role or class check happens here,
     * unlike startTaskActivity.
     */
    public static void openTaskListActivity(Context context, int type) {
        Intent intent = null;
        switch (type) {
            case 1:
                //相册
                intent = new Intent(context, AlbumMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case 2:
                //班级公告
                intent = new Intent(context, NoticeListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case 4:
                //学校作业
                intent = new Intent(context, HomeworkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case 5:
                //课程精粹
                intent = new Intent(context, CourseListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case 6:
                //膳食健康
                intent = new Intent(context, FoodBookListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            case 7:
                //考勤信息统计
                intent = new Intent(context, AttendanceUserListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 获取权限code
     *
     * @param taskType
     * @return
     */
    public static String getTaskPermission(int taskType) {
        // Task ids without an entry return null, and that includes 2 to 5, 19 and 21, which
        // startTaskActivity still routes. Ids 18 and 30 share the upload permission from
        // Permission, and 20 and 22 map to the same homework edit code as 12.
        String permission = null;
        switch (taskType) {
            //班级公告
            case 10:
                permission = "msg:info:edit";
                break;
            case 11:
                permission = "msg:info:view";
                break;
            //作业
            case 12:
                permission = "sch:homework:edit";
                break;
            case 13:
                permission = "sch:homework:view";
                break;
            //课程精粹
            case 14:
                permission = "course:info:edit";
                break;
            case 15:
                permission = "course:info:view";
                break;
            //膳食健康
            case 16:
                permission = "sch:food:edit";
                break;
            case 17:
                permission = "sch:food:view";
                break;
            //最新动态
            case 18:
            case 30:
                permission = Permission.uploadPermission;
                break;
            case 20:
                permission = "sch:homework:edit";
                break;
            case 22:
                permission = "sch:homework:edit";
                break;

        }
        return permission;
    }

}
