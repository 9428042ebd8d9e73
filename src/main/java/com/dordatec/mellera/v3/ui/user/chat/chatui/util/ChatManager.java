/*
 * Singleton helper around the Hyphenate chat SDK (EMClient). It handles SDK start-up and login,
 * and it writes and reads message attributes that carry the sender's and receiver's names and
 * avatar URLs, then shows them in views. It also fans one message out to every stored contact and
 * reports that send to the app server. The contact list set through setListContacts is shared
 * state: the account, name and count helpers read it, and so does the fan-out. That list must be
 * filled, and login must have been called, before sendGroupMessageToEverybody runs.
 */
package com.dordatec.mellera.v3.ui.user.chat.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.user.chat.chatui.DemoHelper;
import com.dordatec.mellera.v3.ui.user.chat.chatui.ui.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    /**
     * Intent extra keys read by ChatActivity. Both startToChatActivity variants fill them.
     */
    public final static String USERID = "userId";
    public final static String CHAT_TYPE = "chatType";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ChatManager instance;
    /**
     * Message attribute keys. setMessageWithAttr writes the "from" keys for the current user and
     * the "to" keys for the receiver. The conversation and message readers below pick whichever
     * side is the other party.
     */
    public static final String ATTRIBUTE_FROM_CHAT_NAME = "fromChatName";
    public static final String ATTRIBUTE_FROM_HEAD_URL = "fromHeadUrl";
    public static final String ATTRIBUTE_TO_CHAT_NAME = "toChatName";
    public static final String ATTRIBUTE_TO_HEAD_URL = "toHeadUrl";
    public static final String ATTRIBUTE_CUSTOM_TYPE = "customType";

    /**
     * Chat room attribute keys, written by setChatRoomMsgAttr and read by getChatRoomChatName and
     * getChatRoomMsgType.
     */
    public static final String ATTR_CHAT_NAME = "chatName";
    public static final String ATTR_MSG_TYPE = "msgType";

    /**
     * Recipients for the group helpers. setListContacts replaces this reference, and
     * getListContacts hands out the same list rather than a copy.
     */
    private List<ContactInfo> listContacts = new ArrayList<ContactInfo>();

    /**
     * Chat room message kinds. In this class only CHATROOM_CHAT is tested, in setMessageWithAttr,
     * where it adds the customType attribute.
     */
    public static final int CHATROOM_JOIN = 1;
    public static final int CHATROOM_ZAN = 2;
    public static final int CHATROOM_SHARE = 3;
    public static final int CHATROOM_CHAT = 4;

    /**
     * Private so that all access goes through getInstance.
     */
    private ChatManager() {

    }

    /**
     * The last message decides which attribute names the other party: for a sent message the
     * receiver's name, for a received one the sender's. Any exception, such as a missing attribute
     * or a conversation without a last message, is caught and yields null.
     */
    public static String getConversationChatName(EMConversation conversation) {
        String chatName = null;
        try {
            EMMessage message = conversation.getLastMessage();
            if (message.direct() == EMMessage.Direct.SEND) {
                chatName = message.getStringAttribute(ATTRIBUTE_TO_CHAT_NAME);
            } else {
                chatName = message.getStringAttribute(ATTRIBUTE_FROM_CHAT_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chatName;
    }

    /**
     * Works like getConversationChatName but reads the avatar URL attributes. It returns null when
     * the attribute or the last message is missing.
     */
    public static String getConversationAvatar(EMConversation conversation) {
        String headUrl = null;
        try {
            EMMessage message = conversation.getLastMessage();
            if (message.direct() == EMMessage.Direct.SEND) {
                headUrl = message.getStringAttribute(ATTRIBUTE_TO_HEAD_URL);
            } else {
                headUrl = message.getStringAttribute(ATTRIBUTE_FROM_HEAD_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headUrl;
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Returns the current time in milliseconds as a decimal string, so 1234 ms becomes "1234".
     * startToChatActivity(Activity, int) uses it as the user id.
     */
    public String geRandomAccount() {
        return "" + System.currentTimeMillis();
    }

    /**
     * A type of 2 takes every contact whatever its kind; any other value takes only contacts whose
     * getKind equals it. A comma is added only when the buffer is already non-empty, so contacts
     * "a" and "b" give "a,b" with no leading or trailing comma.
     */
    public String getAccounts(int type) {// 可用于获取老师、学生、所有联系人的账号，以逗号分隔
        StringBuffer accounts = new StringBuffer();
        for (int i = 0; i < listContacts.size(); i++) {
            ContactInfo contactInfo = listContacts.get(i);
            if (type == 2) {
                if (!TextUtils.isEmpty(accounts.toString())) {
                    accounts.append(",");
                }
                accounts.append(contactInfo.getAccount());
            } else if (contactInfo.getKind() == type) {
                if (!TextUtils.isEmpty(accounts.toString())) {
                    accounts.append(",");
                }
                accounts.append(contactInfo.getAccount());
            }
        }

        return accounts.toString();

    }

    /**
     * Unlike getAccounts, 2 has no "all contacts" meaning here: only an exact kind match is
     * joined, so type 2 returns only contacts whose kind is 2.
     */
    public String getChatNames(int type) {// 可用于获取指定类型联系人的聊天昵称，以逗号分隔
        StringBuffer chatNames = new StringBuffer();
        for (int i = 0; i < listContacts.size(); i++) {
            ContactInfo contactInfo = listContacts.get(i);
            if (contactInfo.getKind() == type) {
                if (!TextUtils.isEmpty(chatNames.toString())) {
                    chatNames.append(",");
                }
                chatNames.append(contactInfo.getDisplayName());
            }
        }

        return chatNames.toString();

    }

    /**
     * When the chatName attribute is absent, getStringAttribute throws, and the sender's user name
     * is used in its place.
     */
    public String getChatRoomChatName(EMMessage message) {
        String chatName = null;
        try {
            chatName = message.getStringAttribute(ATTR_CHAT_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            chatName = message.getUserName();
        }

        return chatName;
    }

    /**
     * Returns -1 when the msgType attribute is absent or cannot be read as an int.
     */
    public int getChatRoomMsgType(EMMessage message) {
        int msgType = -1;
        try {
            msgType = message.getIntAttribute(ATTR_MSG_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgType;
    }

    /**
     * Follows the same rule as getAccounts: 2 counts the whole list, and any other value counts
     * contacts of that kind only.
     */
    public int getContactsCountByType(int type) {// 可用于获取老师、学生、所有联系人的人数
        int result = 0;
        if (type == 2) {
            result = listContacts.size();
        } else {
            for (int i = 0; i < listContacts.size(); i++) {
                ContactInfo contactInfo = listContacts.get(i);
                if (contactInfo.getKind() == type) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the message carries no sender avatar attribute.
     */
    public String getFromAvatarFromAttr(EMMessage message) {
        String fromAvatar = null;
        try {
            fromAvatar = message.getStringAttribute(ATTRIBUTE_FROM_HEAD_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromAvatar;
    }

    /**
     * Returns null when the message carries no sender name attribute.
     */
    public String getFromChatNameFromAttr(EMMessage message) {
        String fromChatName = null;
        try {
            fromChatName = message.getStringAttribute(ATTRIBUTE_FROM_CHAT_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromChatName;
    }

    public List<ContactInfo> getListContacts() {
        return listContacts;
    }

    /**
     * Delegates SDK setup to DemoHelper. This must run before login.
     */
    public void initChat(Context context) {
        DemoHelper.getInstance().init(context);
    }

    /**
     * The user name is stored in DemoHelper before the login call and stays there even if login
     * fails. Failures are only logged, and exceptions thrown by the call are swallowed.
     */
    public void login(final Activity context, String userId, String password) {
        try {
            DemoHelper.getInstance().setCurrentUserName(userId);
            EMClient.getInstance().login(userId, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // With no activity there is no UI thread to post to, so groups and
                    // conversations are not loaded.
                    if (null == context) {
                        return;
                    }
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 加载所有群组和会话到内存
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // 获取自己的用户信息
                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                            Log.d("main", "登录聊天服务器成功！");
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Log.d("main", "登录聊天服务器失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loginOut() {
        // Passes true to the SDK logout.
        EMClient.getInstance().logout(true);
    }

    /**
     * Kind 0 contacts are reported as students and kind 1 as teachers, using the shared contact
     * list. Text, image and voice bodies are the only ones that fill messageContent and
     * messageType; for any other body type those keys are left out. The callback receives the
     * server's reply.
     */
    public void reqeustGroupMessageSave(EMMessage message, RequestCallBack<String> callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("receiverStudentAccounts", getAccounts(0)); // 收信学生账号，以逗号分隔
        params.put("receiverStudentNames", getChatNames(0)); // 收信学生聊天昵称，以逗号分隔
        params.put("receiverStudentCount", getContactsCountByType(0)); // 收信学生数，为接收对象中学生账号的上传个数
        params.put("receiverTeacherAccounts", getAccounts(1)); // 收信老师账号，以逗号分隔
        params.put("receiverTeacherNames", getChatNames(1)); // 收信老师聊天昵称，以逗号分隔
        params.put("receiverTeacherCount", getContactsCountByType(1)); // 收信老师数，为接收对象中老师账号的上传个数
        params.put("messageSender", UserInfo.getCurrentUser().getAccount()); // 消息发送者聊天账号
        if (message.getBody() instanceof EMTextMessageBody) {
            params.put("messageContent", ((EMTextMessageBody) message.getBody()).getMessage()); // 消息内容
            params.put("messageType", 0); // 消息类型0、文本(text)，1、图像(image)，2、语音(audio)
        } else if (message.getBody() instanceof EMImageMessageBody) {
            params.put("messageContent", ((EMImageMessageBody) message.getBody()).getRemoteUrl()); // 消息内容
            params.put("messageType", 1); // 消息类型0、文本(text)，1、图像(image)，2、语音(audio)
        } else if (message.getBody() instanceof EMVoiceMessageBody) {
            params.put("messageContent", ((EMVoiceMessageBody) message.getBody()).getRemoteUrl()); // 消息内容
            params.put("voiceSeconds", ((EMVoiceMessageBody) message.getBody()).getLength()); // 音频时长秒
            params.put("messageType", 2); // 消息类型0、文本(text)，1、图像(image)，2、语音(audio)
        }

        AppRequestManager.postWithParams("app/hxmessage/save", params, callBack);

    }

    // 从指定下标开始逐个向联系人发送消息
    public void sendGroupMessage(EMMessage message, final int index, EMCallBack callBack) {
        // Sends one copy per contact, one at a time. Each copy's success or error handler calls
        // this method again with index + 1, so the next send starts only after the previous one
        // finishes. With 3 contacts, indices 0, 1 and 2 are sent and the call with 3 stops, so
        // callBack fires 3 times in total, once for each contact.
        if (index < listContacts.size()) {
            final ContactInfo contactInfo = listContacts.get(index);
            // Each recipient gets its own new message object, because a message holds a single To
            // address. The body object of the source message is reused.
            final EMMessage msg = EMMessage.createSendMessage(message.getType());
            msg.addBody(message.getBody());
            msg.setStatus(EMMessage.Status.CREATE);
            msg.setTo(contactInfo.getAccount());
            // The type passed is 2, not CHATROOM_CHAT, so no customType attribute is added.
            setMessageWithAttr(msg, contactInfo.getLogoUrl(), contactInfo.getDisplayName(), 2);
            msg.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    DebugLog.logInfo("json", "消息发送成功:" + contactInfo.getAccount());
                    DebugLog.logInfo("json", "消息发送成功:" + contactInfo.getDisplayName());
                    if (null != callBack) {
                        callBack.onSuccess();
                    }
                    // Removes the local copy from that contact's conversation so that fan-out
                    // copies do not stay behind in each one-to-one chat.
                    EMClient.getInstance().chatManager().getConversation(contactInfo.getAccount()).removeMessage(msg.getMsgId());
                    // 继续发送
                    sendGroupMessage(message, index + 1, callBack);

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    // An error does not stop the chain; the next contact is still tried.
                    if (null != callBack) {
                        callBack.onError(code, error);
                    }

                    EMClient.getInstance().chatManager().getConversation(contactInfo.getAccount()).removeMessage(msg.getMsgId());
                    // 继续发送
                    sendGroupMessage(message, index + 1, callBack);
                }
            });
            EMClient.getInstance().chatManager().sendMessage(msg);
        }

    }

    // 发送消息给所有联系人，首次发送成功后通知服务器保存
    public void sendGroupMessageToEverybody(final Activity activity, final EMMessage message) {
        // The isRequest flag makes the server save happen once, on the first successful send. Send
        // errors are ignored. If every send fails, nothing is saved and the activity is not
        // finished.
        sendGroupMessage(message, 0, new EMCallBack() {
            boolean isRequest = false;

            @Override
            public void onSuccess() {
                if (!isRequest) {
                    isRequest = true;
                    // 通知服务器保存
                    reqeustGroupMessageSave(message, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (null != activity) {
                                // RESULT_OK is set only when the server reply passes
                                // Tools.isResultOk. The activity finishes whether or not the save
                                // worked.
                                if (Tools.isResultOk(responseInfo.result)) { // 服务器保存成功则返回成功结果
                                    activity.setResult(Activity.RESULT_OK);
                                }
                                activity.finish();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // An HTTP failure closes the activity without setting a result.
                            if (null != activity) {
                                activity.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }

    /**
     * Falls back to the conversation id when no name attribute is found.
     */
    public void setChatName(TextView tv, EMConversation conversation) {
        String chatName = ChatManager.getConversationChatName(conversation);
        if (!TextUtils.isEmpty(chatName)) {
            tv.setText(chatName);
        } else {
            tv.setText(conversation.conversationId());
        }
    }

    /**
     * Only received messages set the text. For sent messages the TextView keeps whatever it
     * already shows.
     */
    public void setChatName(TextView tv, EMMessage message) {
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            tv.setText(getFromChatNameFromAttr(message));
        }
    }

    /**
     * An empty chat name is not written, so the reader falls back to the sender's user name.
     * msgType is always written.
     */
    public void setChatRoomMsgAttr(EMMessage message, String chatName, int msgType) {
        if (!TextUtils.isEmpty(chatName)) {
            message.setAttribute(ATTR_CHAT_NAME, chatName);
        }
        message.setAttribute(ATTR_MSG_TYPE, msgType);
    }

    public void setListContacts(List<ContactInfo> listContacts) {
        this.listContacts = listContacts;
    }

    /**
     * Empty values are skipped, so readers of a missing attribute get null, or the conversation id
     * in setChatName.
     */
    public void setMessageWithAttr(EMMessage message, String toHeadUrl, String toChatName, int messageType) {
        if (!TextUtils.isEmpty(UserInfo.getCurrentUser().getAvatarPath())) {
            message.setAttribute(ATTRIBUTE_FROM_HEAD_URL, UserInfo.getCurrentUser().getAvatarPath());
        }
        if (!TextUtils.isEmpty(UserInfo.getCurrentUser().getShortDisplayName())) {
            message.setAttribute(ATTRIBUTE_FROM_CHAT_NAME, UserInfo.getCurrentUser().getShortDisplayName());
        }

        if (!TextUtils.isEmpty(toHeadUrl)) {
            message.setAttribute(ATTRIBUTE_TO_HEAD_URL, toHeadUrl);
        }

        if (!TextUtils.isEmpty(toChatName)) {
            message.setAttribute(ATTRIBUTE_TO_CHAT_NAME, toChatName);
        }

        // Only CHATROOM_CHAT is tagged with customType.
        if (messageType == CHATROOM_CHAT) { // 设置自定义消息类型
            message.setAttribute(ATTRIBUTE_CUSTOM_TYPE, CHATROOM_CHAT);
        }

    }

    /**
     * Unlike the message overload, this one has no null check on the view and no empty-URL check.
     * The URL from the last message, null included, goes straight to AppCommonUtil.getImageUrl and
     * ImageLoader.
     */
    public void setUserAvatar(ImageView avater, EMConversation conversation) {
        String imageUrl = ChatManager.getConversationAvatar(conversation);
        imageUrl = AppCommonUtil.getImageUrl(avater.getContext(), imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, avater,
                ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 100, ImageScaleType.EXACTLY));
    }

    /**
     * A sent message shows the current user's stored avatar, not its own attribute. An empty URL
     * leaves the ImageView unchanged.
     */
    public void setUserAvatar(ImageView avater, EMMessage message) {
        if (avater != null) {
            String imageUrl = null;
            if (message.direct() == EMMessage.Direct.SEND) {
                imageUrl = UserInfo.getCurrentUser().getAvatarPath();
            } else {
                imageUrl = getFromAvatarFromAttr(message);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl = AppCommonUtil.getImageUrl(avater.getContext(), imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, avater,
                        ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY));
            }

        }

    }

    /**
     * Opens ChatActivity with a time-based user id and waits for a result under request code 1.
     */
    public void startToChatActivity(Activity activity, int chatType) {
        Intent intent = new Intent();
        intent.putExtra(CHAT_TYPE, chatType);
        intent.putExtra(USERID, ChatManager.getInstance().geRandomAccount());
        intent.setClass(activity, ChatActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * An empty account only shows a toast and does not start the activity. The literal extra keys
     * have the same values as ATTRIBUTE_TO_HEAD_URL and ATTRIBUTE_TO_CHAT_NAME.
     */
    public void startToChatActivity(Context context, String easemobIM, int chatType, String toHeadUrl,
                                    String toChatName) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(easemobIM)) {
            Toast.createToast(context, "账号不能为空", Toast.duration).show();
        } else {
            intent.putExtra(USERID, easemobIM);
            intent.putExtra(CHAT_TYPE, chatType);
            intent.putExtra("toHeadUrl", toHeadUrl);
            intent.putExtra("toChatName", toChatName);
            intent.setClass(context, ChatActivity.class);
            context.startActivity(intent);
        }
    }

}
