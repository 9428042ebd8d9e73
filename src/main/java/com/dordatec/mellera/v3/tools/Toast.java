/*
 * Wraps SuperToast behind a Toast-like API. All Toast instances share one static SuperToast, which
 * createToast replaces with a newly configured one. show and setGravity on any instance then act
 * on whichever SuperToast was created last, so a toast should be shown before another is created.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;

import com.dordatec.mellera.v3.ui.view.supterToast.SuperToast;

public class Toast {
    private static SuperToast superToast;

    public static int duration = 2000;

    public static Toast makeText(Context context, int resId, int duration) {
        String message = "";
        if (context != null) {
            // With a null context the message stays empty, and createToast is still called with
            // that null context.
            message = context.getResources().getString(resId);
        }
        Toast toast = createToast(context, message, duration);
        return toast;
    }

    /**
     * Both showResource and showMessage display for 2000 ms, and a null context shows nothing.
     */
    public static void showResource(Context context, int resId) {
        if (context != null) {
            String message = context.getResources().getString(resId);
           showMessageWithDuration(context,message,2000);
        }
    }

    public static void showMessage(Context context, String string) {
        if (context != null) {
            showMessageWithDuration(context,string,2000);
        }
    }

    public static void showMessageWithDuration(Context context,String message,int duration)
    {
        if (context != null) {
            Toast toast = createToast(context,message, duration);
            toast.show();
        }
    }


    public static Toast createToast(Context context,String message,int duration)
    {
        // The returned object holds no state of its own. The configured SuperToast goes into the
        // static field, overwriting any earlier one.
        Toast toast = new Toast();
        superToast = new SuperToast(context);
        superToast.setText(message);
        superToast.setDuration(duration);
        superToast.setGravity(1, 0, 0);
        superToast.setAnimations(SuperToast.Animations.FADE);
        superToast.setBackground(SuperToast.Background.BLACK);
        return toast;
    }

    public void show() {
        if (superToast != null) {
            superToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (superToast != null) {
            superToast.setGravity(gravity,xOffset,yOffset);
        }

    }

}
