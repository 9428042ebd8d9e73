// Stand-in for the Hyphenate chat SDK: sends messages and keeps every account's conversations in
// this process; a message reaching the current user is told to the message listeners (see README).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Owner account -> conversation id (peer account or room id) -> conversation. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Conversations stay in memory from the start, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The current user's conversation with id, or null if there is none. */
    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    /**
     * The type is ignored here: a conversation is found or made by the current user and id alone,
     * whereas the Hyphenate SDK gives a new conversation that type.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversationOf(EMClient.getInstance().getCurrentUser(), id, createIfNotExists);
    }

    private synchronized EMConversation conversationOf(String owner, String id, boolean create) {
        Map<String, EMConversation> owned = conversations.get(owner);
        if (owned == null) {
            owned = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, owned);
        }
        EMConversation conversation = owned.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id);
            owned.put(id, conversation);
        }
        return conversation;
    }

    /** The current user's conversations by id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> owned = conversations.get(EMClient.getInstance().getCurrentUser());
        return owned == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<String, EMConversation>(owned);
    }

    /** Unread received messages over all of the current user's conversations. */
    public synchronized int getUnreadMsgsCount() {
        Map<String, EMConversation> owned = conversations.get(EMClient.getInstance().getCurrentUser());
        int count = 0;
        if (owned != null) {
            for (EMConversation conversation : owned.values()) {
                count += conversation.countUnread();
            }
        }
        return count;
    }

    /**
     * Keeps the message in its sender's conversation and gives an unread copy to the receiver: the
     * peer of a single chat, or every other member of the room. Then the message is a success.
     */
    public void sendMessage(EMMessage message) {
        // Everything below runs at once on the calling thread, listeners included, before the
        // status callback, whereas the Hyphenate SDK sends in the background and calls back later.
        String from = message.getUserName();
        String to = message.getTo();
        boolean room = message.getChatType() == EMMessage.ChatType.ChatRoom;
        conversationOf(from, to, true).add(message);
        Collection<String> receivers = room ? EMClient.getInstance().chatroomManager().getMembers(to)
                : Collections.singletonList(to);
        for (String receiver : receivers) {
            if (room && receiver.equals(from)) {
                continue;
            }
            EMMessage received = message.receivedCopy();
            conversationOf(receiver, room ? to : from, true).add(received);
            if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(Collections.singletonList(received));
                }
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }
}
