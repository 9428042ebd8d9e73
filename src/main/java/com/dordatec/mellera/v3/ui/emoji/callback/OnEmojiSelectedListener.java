/*
 * Receives the emoji picker's choices: a chosen emoji, or a press on the delete key.
 */
package com.dordatec.mellera.v3.ui.emoji.callback;

import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;

public interface OnEmojiSelectedListener {

    void onEmojiSelected(ChatEmoji emoji);

    void onEmojiDeleted();
}
