// Stand-in for the Hyphenate chat SDK: chat-room events (see README).
package com.hyphenate;

import java.util.List;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onRemovedFromChatRoom(String roomId, String roomName, String participant);

    void onMuteListAdded(String roomId, List<String> mutes, long expireTime);

    void onMuteListRemoved(String roomId, List<String> mutes);

    void onAdminAdded(String roomId, String admin);

    void onAdminRemoved(String roomId, String admin);

    void onOwnerChanged(String roomId, String newOwner, String oldOwner);
}
