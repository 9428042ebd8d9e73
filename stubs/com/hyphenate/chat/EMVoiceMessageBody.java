// Stand-in for the Hyphenate chat SDK: a voice message's content; length in seconds (see README).
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {
    /**
     * Nothing sets these fields, so the URL is always null and the length always 0 here.
     */
    private String remoteUrl;
    private int length;

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getLength() {
        return length;
    }
}
