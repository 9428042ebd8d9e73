// Stand-in for the Hyphenate chat SDK: joining and leaving chat rooms, kept in this process (see README).
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<String, EMChatRoom>();

    /** A room is made on its first join; the current user becomes a member. */
    public synchronized void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callBack) {
        // Joining never fails here, and the callback runs on the calling thread before this
        // returns; the Hyphenate SDK joins through its server and calls back later.
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            rooms.put(roomId, room);
        }
        room.members.add(EMClient.getInstance().getCurrentUser());
        callBack.onSuccess(room);
    }

    public synchronized void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }

    /** The room, or null if nobody has joined it yet. */
    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    synchronized Collection<String> getMembers(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        return room == null ? Collections.<String>emptyList() : new ArrayList<String>(room.members);
    }

    // Members join and leave only through this process's own user, and no room is destroyed or
    // administered, so no room event ever comes and the listener need not be kept.
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }
}
