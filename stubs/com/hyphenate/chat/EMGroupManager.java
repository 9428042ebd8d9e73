// Stand-in for the Hyphenate chat SDK: groups (see README).
package com.hyphenate.chat;

public class EMGroupManager {
    /** No group is ever made in this process, so there is none to load. */
    public void loadAllGroups() {
    }
}
