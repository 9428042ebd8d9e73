/*
 * Shows the chat client's conversations that have at least one message, latest message first, in a
 * ListView whose adapter and click handler both read the shared conversations list. onResume
 * registers the fragment as a message listener and rebuilds the list, and onPause removes the
 * listener, so incoming messages refresh the list only while the fragment is resumed. Each new
 * message callback is posted to the UI thread before refresh() changes the list, so the list and
 * the adapter are only changed there.
 */
package com.dordatec.mellera.v3.ui.user.chat.chatui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.user.chat.easelibrary.EaseConstant;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最新消息: the signed-in user's conversations, newest first, each with its last message and unread
 * count; a tap opens ChatActivity with that contact.
 */
public class ConversationListFragment extends Fragment implements EMMessageListener {

	/**
	 * Row position in the ListView is the index into this list, for the adapter and for the click
	 * handler alike; only refresh() rebuilds it.
	 */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;
	private TextView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.conversation_list_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.conversation_list);
		emptyView = (TextView) view.findViewById(R.id.conversation_empty);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list has no header views, so the click position indexes the conversations
				// list directly.
				EMConversation conversation = conversations.get(position);
				ChatManager.getInstance().startToChatActivity(getActivity(), conversation.conversationId(),
						EaseConstant.CHATTYPE_SINGLE, ChatManager.getConversationAvatar(conversation),
						ChatManager.getConversationChatName(conversation));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refresh right after registering picks up any messages that arrived while the fragment
		// was paused and not listening.
		EMClient.getInstance().chatManager().addMessageListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	private void refresh() {
		// Rebuilt from scratch each time. Conversations with no last message are skipped, so the
		// comparator and getView never see a null last message.
		conversations.clear();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// b is compared before a, which gives descending order: conversations with last
				// messages at times 200 and 100 end up as [200, 100].
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onMessageReceived(List<EMMessage> list) {
		// getActivity() is null once the fragment is detached; the update is then dropped, and the
		// next onResume refresh catches up.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	}

	/**
	 * Read, delivered and changed events do not refresh the list, so unread counts shown only
	 * change on a new message or on the next onResume.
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

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, so an id changes when a refresh re-sorts the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; every field below is set on each call, so
			// nothing from an earlier conversation stays on the row.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false);
			}
			// Only text bodies show a preview; any other body type leaves the message line empty.
			EMConversation conversation = conversations.get(position);
			EMMessage last = conversation.getLastMessage();
			ChatManager.getInstance().setChatName((TextView) convertView.findViewById(R.id.conversation_name), conversation);
			ChatManager.getInstance().setUserAvatar((ImageView) convertView.findViewById(R.id.conversation_avatar), conversation);
			((TextView) convertView.findViewById(R.id.conversation_message)).setText(
					last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
			((TextView) convertView.findViewById(R.id.conversation_time))
					.setText(CalendarUtil.formatMillisToMinute(last.getMsgTime()));
			TextView unreadView = (TextView) convertView.findViewById(R.id.conversation_unread);
			int unread = conversation.getUnreadMsgCount();
			unreadView.setText(String.valueOf(unread));
			// The unread badge is hidden when the count is 0, so it appears only for counts of 1
			// or more.
			unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
