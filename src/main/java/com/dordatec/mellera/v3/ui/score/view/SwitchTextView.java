/*
 * Animates a change of text: switchText moves the current text into previousText, measures the new
 * one and starts an animator whose progress drives onDraw. Each frame the old text drops down and
 * the new text drops onto the baseline, both shifted by a bounce curve and each followed by a red
 * fixed suffix. Both rows share one horizontal start that centres the new text plus its suffix.
 * The paints copy the view's text color and size at construction, so later style changes do not
 * reach them.
 */
package com.dordatec.mellera.v3.ui.score.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

public class SwitchTextView extends TextView
{
    private float duration = 800;

    protected CharSequence text;

    protected CharSequence previousText;

    private int textHeight = 0;

    protected Paint textPaint;

    protected Paint previousTextPaint;
    protected Paint suffixPaint;

    protected float baselineY = 0;
    private float textX = 0;
    private float progress;

    public SwitchTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public SwitchTextView(Context context)
    {
        super(context);
        initPaints();
    }

    public SwitchTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints();
    }

    BounceInterpolator interpolator;

    private void initPaints()
    {
        interpolator = new BounceInterpolator();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAlpha(255);
        textPaint.setTextSize(getTextSize());

        previousTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previousTextPaint.setAlpha(255);
        previousTextPaint.setColor(getCurrentTextColor());
        previousTextPaint.setStyle(Paint.Style.FILL);
        previousTextPaint.setTextSize(getTextSize());

        suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        suffixPaint.setAlpha(255);
        suffixPaint.setColor(Color.RED);
        suffixPaint.setStyle(Paint.Style.FILL);
        suffixPaint.setTextSize(getTextSize());

        // The first layout pass is deferred by 50 ms because getBaseline and getMeasuredWidth need
        // a measured view; switchText repeats it on every change.
        postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                computeLayout();
            }
        }, 50);

    }

    private void computeLayout()
    {
        baselineY = getBaseline();
        if (!TextUtils.isEmpty(text))
        {
            float totalTextW = textPaint.measureText(text.toString() + "已抽中!");

            // For a measured width of 600 and text plus suffix 200 wide, textX is 200.
            textX = (getMeasuredWidth() - totalTextW) / 2;
        }
    }

    protected void measureTextHeight()
    {
        Rect bounds = new Rect();
        textPaint.getTextBounds(String.valueOf(text), 0, text.length(), bounds);
        textHeight = bounds.height();

    }

    public void switchText(CharSequence newText)
    {
        previousText = text;

        // On the first call there is no old text, so the new one doubles as the old one and both
        // rows animate the same string.
        if (previousText == null)
        {
            previousText = newText;
        }
        text = newText;
        computeLayout();
        measureTextHeight();
        startAnimation();

    }

    protected void startAnimation()
    {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1).setDuration((long) duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Progress runs from 0 to 1 over duration, 800 ms, and each update redraws.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float p = interpolator.getInterpolation(progress);

        if (!TextUtils.isEmpty(previousText))
        {
            // The old row falls from the baseline to three text heights below it; with textHeight
            // 30 and p 0.5 it sits 45 below.
            float textY = baselineY + textHeight * p * 3;
            canvas.drawText(String.valueOf(previousText), textX, textY, previousTextPaint);
            canvas.drawText("已抽中!", textX + textPaint.measureText(previousText.toString()), textY, suffixPaint);
        }

        if (!TextUtils.isEmpty(text))
        {
            // The new row starts two text heights above the baseline and lands on it at p 1; with
            // textHeight 30 and p 0.5 it is 30 above.
            float textY = baselineY - 2 * (1 - p) * textHeight;
            canvas.drawText(String.valueOf(text), textX, textY, textPaint);
            canvas.drawText("已抽中!", textX + textPaint.measureText(text.toString()), textY, suffixPaint);
        }
    }
}
