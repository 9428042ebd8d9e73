// Stand-in for the Hyphenate chat SDK: an image message's content (see README).
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private String remoteUrl;

    /**
     * Nothing sets remoteUrl, so this is always null here.
     */
    public String getRemoteUrl() {
        return remoteUrl;
    }
}
