/*
 * Callback pairing a click action with a hook that styles the text paint.
 */
package com.dordatec.mellera.v3.ui.login.openregister.callback;

import android.text.TextPaint;

/**
 * TextView点击
 */
public interface OnTextViewClicklistener {
    void onClick();

    void updateDrawState(TextPaint ds);
}
