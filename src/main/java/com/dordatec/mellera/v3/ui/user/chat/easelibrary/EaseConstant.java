/*
 * Integer chat-type codes passed to ChatActivity; the conversation list opens chats with
 * CHATTYPE_SINGLE.
 */
package com.dordatec.mellera.v3.ui.user.chat.easelibrary;

/**
 * Chat types ChatActivity is opened with (ChatManager's CHAT_TYPE extra).
 */
public class EaseConstant {

    public static final int CHATTYPE_SINGLE = 1;
    /** One message sent to every contact of ChatManager's list. */
    public static final int CHATTYPE_GROUP_SEND = 4;
}
