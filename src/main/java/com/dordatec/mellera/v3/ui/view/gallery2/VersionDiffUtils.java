/*
 * Applies a horizontal or vertical scale factor to a view. On Honeycomb and later it uses the
 * view's scale property; on older releases it uses a zero-length animation that is held after it
 * ends. A null view is ignored.
 */
package com.dordatec.mellera.v3.ui.view.gallery2;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class VersionDiffUtils {

    public static void scaleX(View v, float scale) {
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                v.setScaleX(scale);
            else {
                // This older path gives both axes the same factor and pivots on the view's center,
                // so it scales the whole view rather than one axis.
                ScaleAnimation anim = new ScaleAnimation(scale, scale, scale, scale,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                v.startAnimation(anim);
            }
        }
    }

    public static void scaleY(View v, float scale) {
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                v.setScaleY(scale);
            else {
                ScaleAnimation anim = new ScaleAnimation(scale, scale, scale, scale,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                v.startAnimation(anim);
            }
        }
    }

}
