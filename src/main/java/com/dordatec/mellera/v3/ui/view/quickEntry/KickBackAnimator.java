/*
 * Evaluates a float animation with an ease-out-back curve that passes the end value and then
 * settles back on it.
 */
package com.dordatec.mellera.v3.ui.view.quickEntry;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator {

    private final float overshoot = 1.70158f;
    float duration = 0;

    public KickBackAnimator() {
    }

    public Float easeOutBack(float time, float begin, float change, float duration) {
        return change * (((time = (time / duration) - 1) * time * ((overshoot + 1) * time + overshoot) + 1)) + begin;
    }

    public Float interpolate(float fraction, Float startValue, Float endValue) {
        // time is duration*fraction, so duration cancels and t becomes fraction-1. At fraction
        // 0.5, t=-0.5 gives 1.0877 of the change, past the end; fraction 1 gives exactly the end.
        // With duration left at 0 the result is NaN.
        return easeOutBack(duration * fraction, (startValue), (endValue) - (startValue), (duration));
    }

    public void setDuration(float dur) {
        duration = dur;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Float) startValue, (Float) endValue);
    }
}
