/*
 * A FrameLayout that detects the soft keyboard from layout changes. On every global layout pass it
 * compares the bottom of the window's visible frame with the display height, then records whether
 * the keyboard is showing and how tall it was last seen. It reports each pass to an optional
 * listener. getContext() must be an Activity because the check casts it to one.
 */
package com.dordatec.mellera.v3.ui.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    private boolean keyboardShowing = false;
    private int keyboardHeight = 0;
    private KeyboardLayoutListener listener;

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The observer is registered for the life of the view and fires after every layout pass of
        // the tree.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardOnGlobalChangeListener());
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardLayoutListener getKeyboardListener() {
        return listener;
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    private class KeyboardOnGlobalChangeListener implements
            ViewTreeObserver.OnGlobalLayoutListener {

        int cachedScreenHeight = 0;

        private int getScreenHeight() {
            if (cachedScreenHeight > 0) {
                return cachedScreenHeight;
            }

            WindowManager manager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = manager.getDefaultDisplay();
            // The first positive display height is cached and reused for every later pass of this
            // listener.
            cachedScreenHeight = display.getHeight();

            return cachedScreenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ((Activity) getContext()).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // For example, with a 1920 screen and a visible bottom of 1100, the difference is 820,
            // which is above 1920/5 = 384, so the keyboard counts as shown with height 820. With a
            // bottom of 1920 the difference is 0, the keyboard counts as hidden, and
            // keyboardHeight keeps its previous value.
            int keyboardDif = screenHeight - r.bottom;

            boolean visible = false;
            if (Math.abs(keyboardDif) > (screenHeight / 5)) {
                visible = true;
                keyboardHeight = keyboardDif;
            }

            if (visible != keyboardShowing) {
                keyboardShowing = visible;
            }

            // The listener is called on every layout pass, not only when the state changes, and it
            // receives the raw difference even when the keyboard is hidden.
            if (listener != null) {
                listener.onKeyboardStateChanged(visible, keyboardDif);
            }
        }

    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

}
