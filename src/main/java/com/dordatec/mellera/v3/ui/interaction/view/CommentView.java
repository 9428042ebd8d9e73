/*
 * Comment input bar made of a text field, a send button and a toggleable emoji panel. init
 * inflates the layout and attaches the listeners. A TextWatcher enables send only while text is
 * present. A touch on the field closes the emoji panel. The emoji button switches between panel
 * and keyboard. Emoji picks from FaceView come back through the OnEmojiSelectedListener callbacks,
 * which insert an image span or delete a bracketed emoji token. The host receives the text through
 * OnSendClickListener and controls the bar with reset, hideEmojiPanel, setSoftInputFocus and
 * setMaxLength.
 */
package com.dordatec.mellera.v3.ui.interaction.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;

/**
 * 评论Widget
 */
public class CommentView extends LinearLayout implements OnEmojiSelectedListener {
    // 评论输入区
    private EditText editText;
    // 发送按钮
    private Button sendButton;
    // 表情按钮
    private ImageView emojiButton;
    // 表情布局
    protected LinearLayout emojiLayout;
    /**
     * Receives the text when send is pressed. It may be null, in which case a click with text does
     * nothing further.
     */
    private OnSendClickListener sendClickListener;
    // 表情面板
    protected FaceView faceView;
    /**
     * Limit used for the warning toast and the emoji-length check. The field itself is
     * hard-limited only after setMaxLength installs a LengthFilter.
     */
    protected int maxLength = 140;
    // 系统输入法管理器
    protected InputMethodManager inputMethodManager;
    private static final String DEFAULT_HINT = "评论";

    /**
     * Returning false leaves the touch unconsumed, so the EditText still takes focus and brings up
     * the keyboard as usual.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // 已经点击输入框，键盘开启，表情应置为正常表情
            emojiButton.setImageResource(R.drawable.emoji_click_01);
            // 表情盘隐藏
            emojiLayout.setVisibility(View.GONE);
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any text makes the button clickable and blue; empty text makes it unclickable and
            // gray. The toast fires on every edit at or over the limit. With the default 140, it
            // appears at 140 characters but not at 139.
            if (editable.toString().length() > 0) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.blue_background_with_corner);
                if (editable.toString().length() >= maxLength) {
                    Constants.showToastText(getContext(),
                            "最多只能输入" + maxLength + "个字！");
                }
            } else {
                sendButton.setClickable(false);
                sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
            }
        }
    };

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The layout is inflated without a parent and added as this view's only child at the end
        // of init, after every listener is in place.
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.send_comment, null);
        rootView.findViewById(R.id.common_line).setVisibility(View.VISIBLE);
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        emojiButton = (ImageView) rootView.findViewById(R.id.img_add_comment);
        editText = (EditText) rootView.findViewById(R.id.edit_comment);
        sendButton = (Button) rootView.findViewById(R.id.btn_send_comment);
        //评论表情盘
        emojiLayout = (LinearLayout) rootView.findViewById(R.id.emoji_ll);
        editText.setHint(DEFAULT_HINT);
        editText.addTextChangedListener(textWatcher);
        // This runs after the watcher is attached, so the watcher fires once on empty text and the
        // send button starts in its disabled gray state.
        editText.setText("");
        editText.setOnTouchListener(touchListener);
        // FaceView builds its emoji grid inside emojiLayout and reports picks and deletions back
        // to this view.
        faceView = new FaceView(getContext(), emojiLayout);
        faceView.setOnEmojiSelectedListener(CommentView.this);
        faceView.initViews();
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 评论表情监听
                if (emojiLayout.getVisibility() == View.GONE) {
                    emojiButton.setImageResource(R.drawable.keyboard_01);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    emojiButton.setImageResource(R.drawable.emoji_click_01);
                    inputMethodManager.toggleSoftInput(
                            0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { // 发送文字
                // Empty text shows a toast instead of calling the listener. The text is not
                // trimmed, so input made only of spaces is still sent.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.showMessage(getContext(), "评论内容不能为空");
                    return;
                }
                if (sendClickListener != null) {
                    sendClickListener.onSendClick(v, editText.getText().toString());
                }
            }
        });
        addView(rootView);
    }

    @Override
    public void onEmojiDeleted() {
        // Deletes one unit before the cursor. substring(index - 1) equals "]" only when the cursor
        // is at the very end and the last character is "]". In that case everything from the last
        // "[" in the whole text is removed. For example, "hi[smile]" with the cursor at 9 finds
        // "[" at 2 and deletes 2 to 9, leaving "hi". In every other position a single character is
        // deleted.
        int index = editText.getSelectionStart();
        String delString = editText.getText().toString();
        if (index > 0) {
            if ("]".equals(delString.substring(index - 1))) {
                int indexStart = delString.lastIndexOf("[");
                editText.getText().delete(indexStart >= 0 ? indexStart : index - 1, index);
            } else {
                editText.getText().delete(index - 1, index);
            }
        }
    }

    @Override
    public void onEmojiSelected(ChatEmoji key) {
        // Refuses an emoji whose name would push the length past maxLength. With 135 characters
        // and maxLength 140, a 6-character name gives 141 and is refused, while a 5-character name
        // gives exactly 140 and is accepted.
        if ((editText.getText().toString().length() + key.getName().length())
                > maxLength) {
            Toast.createToast(getContext(),
                    "最多只能输入" + maxLength + "个字！",
                    Toast.duration).show();
            return;
        }
        // The inserted span is built from the emoji's id and name at the Constants.gridItemHeightC
        // size, and it is appended at the end of the text, not at the cursor.
        SpannableString spannableString = FaceConversionUtil.getInstance()
                .createIconSpan(getContext(), key.getId(),
                        key.getName(), Constants.gridItemHeightC);
        editText.append(spannableString);
    }

    /**
     * true focuses the field and forces the keyboard open. false only hides the keyboard and
     * leaves focus where it is.
     */
    public void setSoftInputFocus(boolean show) {
        if (show) {
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    /**
     * 隐藏表情面板
     *
     * @return 成功隐藏返回true, 否则返回false
     */
    public boolean hideEmojiPanel() {
        boolean isShown = false;
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.emoji_click);
            isShown = true;
        }
        return isShown;
    }

    /**
     * Hides the keyboard, then clears the text, which fires the watcher and disables send. It
     * restores the hint and hides the panel, but leaves the emoji button icon unchanged.
     */
    public void reset() {
        setSoftInputFocus(false);
        editText.setText(null);
        editText.setHint(DEFAULT_HINT);
        emojiLayout.setVisibility(View.GONE);
    }

    public OnSendClickListener getOnSendClickListener() {
        return sendClickListener;
    }

    /**
     * Updates the limit used by the toast and emoji checks. Because init runs in every
     * constructor, it also installs a LengthFilter that cuts off typing or pasting beyond the
     * limit. This replaces any filters previously set on the field.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setOnSendClickListener(OnSendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    /**
     * The content passed in is the field's full text and is never empty, because empty text is
     * stopped before the callback.
     */
    public interface OnSendClickListener {
        void onSendClick(View sendView, String content);
    }

}
