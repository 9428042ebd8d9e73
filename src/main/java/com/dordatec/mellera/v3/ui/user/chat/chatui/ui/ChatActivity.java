/*
 * onCreate reads the contact id, chat type, avatar URL and name from the intent. The message
 * listener is registered only while the screen is resumed, and on resume and on every arriving
 * message the whole list is rebuilt from the conversation. A single chat sends the message with
 * attributes and refreshes. Group send hands the message to ChatManager and shows progress. The
 * inner adapter renders the shared messages list.
 */
package com.dordatec.mellera.v3.ui.user.chat.chatui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.user.chat.easelibrary.EaseConstant;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面: the conversation with one contact (chatType 1), or one text sent to every contact of
 * ChatManager's list (chatType 4), which closes the screen with RESULT_OK once the server has
 * saved it (ChatManager.sendGroupMessageToEverybody).
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {

	private String toChatUsername;
	private int chatType;
	private String toHeadUrl;
	private String toChatName;

	private ListView messageListView;
	private EditText messageInput;
	private MessageAdapter adapter;
	/**
	 * Refilled in place by refreshMessages. The adapter reads this same list, so it is only
	 * changed on the UI thread.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		initViews();
		toChatUsername = getIntent().getStringExtra(ChatManager.USERID);
		// A missing extra defaults to single chat.
		chatType = getIntent().getIntExtra(ChatManager.CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
		toHeadUrl = getIntent().getStringExtra(ChatManager.ATTRIBUTE_TO_HEAD_URL);
		toChatName = getIntent().getStringExtra(ChatManager.ATTRIBUTE_TO_CHAT_NAME);
		if (chatType == EaseConstant.CHATTYPE_GROUP_SEND) {
			setTitleText("群发消息");
		} else {
			// Falls back to the raw chat id when no name was passed.
			setTitleText(TextUtils.isEmpty(toChatName) ? toChatUsername : toChatName);
		}

		messageListView = (ListView) findViewById(R.id.chat_message_list);
		messageInput = (EditText) findViewById(R.id.chat_message_input);
		adapter = new MessageAdapter();
		messageListView.setAdapter(adapter);
		findViewById(R.id.chat_send_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(messageInput.getText().toString().trim());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is only registered between onResume and onPause. Messages that arrive while
		// paused are picked up by this refresh on the next resume.
		EMClient.getInstance().chatManager().addMessageListener(this);
		refreshMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes through Constants.backToMain instead of plain finishing. The flag says whether
		// the screen was opened from a notification.
		Constants.backToMain(this, getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false), true);
	}

	private void sendText(String content) {
		// Text that is empty after trimming sends nothing and leaves the input as it was.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		messageInput.setText("");
		// The message is addressed to toChatUsername in both branches. In group mode ChatManager
		// takes it over from here.
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatType == EaseConstant.CHATTYPE_GROUP_SEND) {
			setProgressVisible(true);
			ChatManager.getInstance().sendGroupMessageToEverybody(this, message);
		} else {
			// Attaches the contact's avatar URL, name and the chat type to the message. After
			// sending, the list refreshes at once so the outgoing message appears.
			ChatManager.getInstance().setMessageWithAttr(message, toHeadUrl, toChatName, chatType);
			EMClient.getInstance().chatManager().sendMessage(message);
			refreshMessages();
		}
	}

	/** Shows the conversation's messages, oldest first, and marks them read. */
	private void refreshMessages() {
		// The list is rebuilt from scratch each time instead of appended to, so it always matches
		// the conversation. A missing conversation leaves it empty.
		messages.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		if (conversation != null) {
			messages.addAll(conversation.getAllMessages());
			// Opening or refreshing the screen marks every message in this conversation as read.
			conversation.markAllMessagesAsRead();
		}
		adapter.notifyDataSetChanged();
		if (!messages.isEmpty()) {
			// Scrolls to the newest message. It is skipped when the list is empty, because
			// position -1 is not valid.
			messageListView.setSelection(messages.size() - 1);
		}
	}

	@Override
	public void onMessageReceived(List<EMMessage> list) {
		// The callback may run off the UI thread, so the refresh, which touches the list and the
		// adapter, is posted to it. Any received message triggers a refresh, but the refresh only
		// reads this contact's conversation.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshMessages();
			}
		});
	}

	/**
	 * These events need no action on this screen.
	 */
	@Override
	public void onCmdMessageReceived(List<EMMessage> list) {
	}

	@Override
	public void onMessageRead(List<EMMessage> list) {
	}

	@Override
	public void onMessageDelivered(List<EMMessage> list) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated against the parent without attaching, so the row's layout params come
				// out right for the list.
				convertView = getLayoutInflater().inflate(R.layout.chat_message_item, parent, false);
			}
			// Each row shows a name, avatar, time and text. A non-text body shows as empty text,
			// and the views are looked up on every call because no holder is kept.
			EMMessage message = messages.get(position);
			TextView nameView = (TextView) convertView.findViewById(R.id.chat_item_name);
			// The current user's short name is the default. setChatName may replace it based on
			// the message.
			nameView.setText(UserInfo.getCurrentUser().getShortDisplayName());
			ChatManager.getInstance().setChatName(nameView, message);
			ChatManager.getInstance().setUserAvatar((ImageView) convertView.findViewById(R.id.chat_item_avatar), message);
			((TextView) convertView.findViewById(R.id.chat_item_time))
					.setText(CalendarUtil.formatMillisToMinute(message.getMsgTime()));
			((TextView) convertView.findViewById(R.id.chat_item_content)).setText(
					message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
			return convertView;
		}
	}
}
