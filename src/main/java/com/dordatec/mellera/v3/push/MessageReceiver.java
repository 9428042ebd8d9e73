/*
 * Handles broadcasts from the push SDK. Action 10001 carries a payload; if its text contains '#',
 * it is parsed as "type#targetId#content" into a new PushContent. Action 10002 stores the client
 * ID in PublicPreference. handleMessage then chooses what to do by type: most types set a title
 * and post a notification that opens WelcomeActivity, some also open a dialog activity, types 10
 * and 11 open an activity only when the embedded ID equals the current user's ID, and type 13 is
 * passed to a listener held by ScoreMallTabActivity. The pushContent field is shared state, so
 * handleMessage must assign it before showNotification reads it.
 */
package com.dordatec.mellera.v3.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.WelcomeActivity;
import com.dordatec.mellera.v3.ui.inout.SchoolBusDialogActivity;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.user.JoinKindergartenDialogActivity;
import com.dordatec.mellera.v3.ui.user.myincome.OutInSchoolDialogActivity;
import com.dordatec.mellera.v3.ui.user.rank.GrowValueUpActivity;

/**
 * 个推消息接收器
 * 
 */
public class MessageReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;
    /**
     * handleMessage replaces this for every parsed message, and showNotification builds the
     * notification and its tap intent from it.
     */
    private PushContent pushContent;
    private Bitmap largeIcon;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        DebugLog.logInfo("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // Action codes other than 10001 and 10002 fall through the switch and are only logged.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    String msgContent = new String(payload);
                    DebugLog.logError("GetuiSdkDemo", "Got Payload:" + msgContent);
                    // Parsing errors thrown from handleMessage, such as a non-numeric type or a
                    // missing second '#', are caught here, so a malformed message shows nothing.
                    if (msgContent.indexOf("#") >= 0) {
                        try {
                            handleMessage(context, msgContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                DebugLog.logInfo("clientid", "clientid = " + cid);
                PublicPreference.getInstance(context).setCid(cid);
                break;
        }
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

        // A tap opens WelcomeActivity, marked as coming from a notification and carrying the
        // parcelled PushContent.
        Intent notificationIntent = new Intent(context, WelcomeActivity.class);
        notificationIntent.putExtra(Constants.FROM_NOTIFICATION_KEY, true);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.PUSH_CONTENT_KEY, pushContent);
        notificationIntent.putExtras(bundle);
        // If WelcomeActivity is already running in the task, the activities above it are cleared
        // and it receives this intent instead of being recreated.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The push type serves as both the request code here and the notification ID below, and
        // FLAG_UPDATE_CURRENT replaces the stored extras. So a second type-4 message replaces the
        // first type-4 notification and its tap intent, while a type-5 message gets its own.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushContent.getType(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // DEFAULT_ALL uses the system default sound, vibration and lights, and setAutoCancel
        // removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.icon_notification).setTicker(pushContent.getContent())
                .setContentTitle(pushContent.getTitle()).setContentText(pushContent.getContent()).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);

        Notification notification = builder.build();
        notificationManager.notify(pushContent.getType(), notification);
    }

    /**
     * 处理个推透传消息
     * 
     * @param context
     * @param str
     */
    private void handleMessage(Context context, String str) {
        DebugLog.logInfo("push", "推送消息返回 = " + str);
        pushContent = new PushContent();
        int lastIndex = 0;

        /*
         * 推送消息格式 消息类别#外键#消息内容
         */
        /** 推送消息类型索引 0 - index */
        int pushTypeIndex = str.indexOf("#", lastIndex);
        // Example: for "4#123#hello", pushTypeIndex is 1 and typeStr is "4". The second '#' at
        // index 5 then gives exId "123", and the rest, "hello", becomes the content. Any further
        // '#' stays inside the content.
        String typeStr = str.substring(lastIndex, pushTypeIndex);
        // The parsed int is narrowed to 16 bits before being stored as the type.
        short pushType = (short)Integer.valueOf(typeStr).intValue();
        pushContent.setType(pushType);
        lastIndex = pushTypeIndex + 1;

        /** 推送外键索引 index - index */
        int exIdIndex = str.indexOf("#", lastIndex);
        String exId = str.substring(lastIndex, exIdIndex);
        pushContent.setTargetId(exId);
        lastIndex = exIdIndex + 1;

        /** 推送内容 index - length */
        String content = str.substring(lastIndex, str.length());
        pushContent.setContent(content);

        // Type 8, and any other type without a case here, is parsed but produces no notification
        // or activity.
        switch (pushType) {
            case 1:
                pushContent.setTitle("园方通知提醒");
                showNotification(context);
                break;

            case 2:
                pushContent.setTitle("朵儿资讯提醒");
                showNotification(context);
                break;

            case 3:
                pushContent.setTitle("出园入园提醒");
                showNotification(context);
                // Type 3 both posts the notification and opens a dialog showing the content.
                OutInSchoolDialogActivity.show(context, pushContent.getContent());
                break;

            case 4:
                pushContent.setTitle("园方作业提醒");
                showNotification(context);
                break;

            case 5:
                pushContent.setTitle("园方相册提醒");
                showNotification(context);
                break;

            case 6:
                pushContent.setTitle("园方食谱提醒");
                showNotification(context);
                break;

            case 7:
                pushContent.setTitle("园方课程提醒");
                showNotification(context);
                break;

            case 9:
                pushContent.setTitle("赚积分提醒");
                showNotification(context);
                break;

            case 10:
                // Types 10 and 11 act only for a user with an account, and they post no
                // notification.
                if (StringUtil.isNotEmpty(UserInfo.getCurrentUser().getAccount())) {
                    // The middle field must equal the current user's ID for the dialog to open.
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver has no activity task
                    // to start into.
                    int kindergartenId = AppCommonUtil.parseIntSafe(exId);
                    if (kindergartenId == UserInfo.getCurrentUser().getUserId()) {
                        Intent intent = new Intent(context, JoinKindergartenDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;

            case 11:
                if (StringUtil.isNotEmpty(UserInfo.getCurrentUser().getAccount())
                        && !TextUtils.isEmpty(str)) {
                    // Type 11 splits the raw string again instead of using the fields parsed
                    // above. For "11#42#3", parts[1] is "42" and parts[2], "3", is passed as the
                    // level; any text after a third '#' is dropped.
                    String[] parts = str.split("#");
                    if ((parts != null) && (parts.length >= 3)) {
                        int kindergartenId = AppCommonUtil.parseIntSafe(parts[1]);
                        if (kindergartenId == UserInfo.getCurrentUser().getUserId()) {
                            Intent intent = new Intent(context, GrowValueUpActivity.class);
                            intent.putExtra("level", parts[2]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
                break;

            case 12:
                pushContent.setTitle("朵儿网");
                showNotification(context);
                break;

            case 13:
                // Type 13 hands the whole raw message to the listener set on ScoreMallTabActivity,
                // if one is set. It sets no title and posts no notification.
                if (ScoreMallTabActivity.messageReceiver != null) {
                    ScoreMallTabActivity.messageReceiver.onMessageReceived(str);
                }
                break;

            case 14:
                pushContent.setTitle("校车提醒");
                // Type 14 opens the school bus dialog and then posts the same notification that
                // type 15 posts alone.
                SchoolBusDialogActivity.showTips(context, pushContent.getContent());
                showNotification(context);
                break;

            case 15:
                pushContent.setTitle("校车提醒");
                showNotification(context);
                break;
        }
    }
}
