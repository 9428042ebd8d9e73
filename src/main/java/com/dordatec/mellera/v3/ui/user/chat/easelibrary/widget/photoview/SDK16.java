package com.dordatec.mellera.v3.ui.user.chat.easelibrary.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Sets up things that are only available on SDK16 and above.
 */
@TargetApi(16)
class SDK16 {
    /**
     * Call only on API 16 or higher, where View.postOnAnimation exists.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
