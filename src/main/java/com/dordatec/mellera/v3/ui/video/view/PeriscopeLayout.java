/*
 * A RelativeLayout that floats heart images up from its bottom centre. Each addTopHeart or
 * addBottomHeart call creates an ImageView with one of four drawables picked at random and adds
 * it. It then starts an AnimatorSet that plays a 500 ms fade and scale-in together with a 3000 ms
 * Bezier flight, and removes the view when the set ends. The width and height cached in onMeasure
 * feed the start, end and control points. Hearts can therefore only be added after measuring, once
 * the width exceeds 100 and the height exceeds 150; otherwise Random.nextInt receives a
 * non-positive bound and throws.
 */
package com.dordatec.mellera.v3.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    /**
     * Holds four interpolators; one is picked at random for each heart's whole animation set.
     */
    private Interpolator[] interpolators;//插值器数组
    private int width;
    private int height;
    /**
     * Heart size in pixels, used both for the shared layout params and to centre the start point.
     */
    private int heartWidth = 96;//爱心显示宽度
    private int heartHeight = 78;//爱心显示高度

    /**
     * A single LayoutParams instance is shared by every heart. It places each one at the bottom
     * centre until the first Bezier update moves it.
     */
    private RelativeLayout.LayoutParams lp;//爱心布局
    private Interpolator linearInterpolator = new LinearInterpolator();//线性插值器
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();//加速插值器
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();//减速插值器
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();//先加速再减速插值器

    private Drawable[] drawables;//拿到四种爱心图片
    private Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
        initialize();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(21)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * 初始化相关变量
     */
    private void initialize() {
        // 动画所使用到的爱心
        drawables = new Drawable[4];
        Drawable d1 = getResources().getDrawable(R.drawable.video_zan1);
        Drawable d2 = getResources().getDrawable(R.drawable.video_zan2);
        Drawable d3 = getResources().getDrawable(R.drawable.video_zan3);
        Drawable d4 = getResources().getDrawable(R.drawable.video_zan4);

        drawables[0] = d1;
        drawables[1] = d2;
        drawables[2] = d3;
        drawables[3] = d4;

        heartHeight = 78;
        heartWidth = 96;
        lp = new LayoutParams(heartWidth, heartHeight
        );
        // 水平居中
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        // 底部对齐
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        // 四种插值器
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    /**
     * 添加爱心 从底部飞到屏幕顶部
     */
    public void addTopHeart() {
        //创建爱心
        final ImageView iv = new ImageView(getContext());
        // nextInt(4) yields 0 to 3, matching the four drawables loaded in initialize.
        iv.setImageDrawable(drawables[random.nextInt(4)]);
        iv.setLayoutParams(lp);
        addView(iv);

        // 创建动画
        Animator anim = createTopAnimator(iv);

        // 开始动画
        anim.addListener(new AnimEndListener(iv));
        // The end listener is attached before start, so each heart view is removed from the layout
        // once its animation finishes.
        anim.start();
    }

    /**
     * 添加爱心 从底部飞到屏幕中部
     */
    public void addBottomHeart() {
        //创建爱心
        final ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(drawables[random.nextInt(4)]);
        iv.setLayoutParams(lp);
        addView(iv);
        // 创建动画
        Animator anim = createBottomAnimator(iv);

        // 开始动画
        anim.addListener(new AnimEndListener(iv));
        anim.start();
    }


    /**
     * 创建从底部飞到屏幕中部的动画
     *
     * @param iv 设置爱心的动画
     */
    private Animator createBottomAnimator(View iv) {
        AnimatorSet inner = createFadeScaleSet(iv);
        ValueAnimator bezier = createBottomBezier(iv);

        AnimatorSet set = new AnimatorSet();
        // playTogether makes the set last as long as its longest child, the 3000 ms Bezier. The
        // fade and scale part finishes after 500 ms.
        set.playTogether(inner, bezier);
        // AnimatorSet.setInterpolator applies to every child, including the nested fade and scale
        // set, replacing its linear interpolator.
        set.setInterpolator(interpolators[random.nextInt(4)]);// 随机取一个插值器
        set.setTarget(iv);
        return set;
    }

    /**
     * 根据index获取一个位于下半部分的随机控制点
     *
     * @param index 2 取偏上的点，其他取偏下的点
     */
    private PointF randomControlPoint(int index) {
        PointF pointF = new PointF();
        // x lies in 0 to width-101, so the layout must be wider than 100 px.
        pointF.x = random.nextInt(width - 100);
        int range = height - 100;
        int YTop = range / 4;
        // Example with height 1100: range is 1000, YTop 250 and YBottom 750. Index 2 gives y in
        // 500 to 750 and any other index gives 750 to 1000, so both points stay in the lower half.
        int YBottom = range * 3 / 4;
        if (index == 2) {
            pointF.y = (int) (Math.random() * (YTop + 1)) + range / 2;
        } else {
            pointF.y = (int) (Math.random() * (YTop + 1)) + YBottom;
        }

        return pointF;
    }

    /**
     * 创建从底部开始的bezier曲线的动画
     *
     * @param iv 设置爱心的动画
     */
    private ValueAnimator createBottomBezier(View iv) {
        // Start point is the bottom centre for a heart: with width 1080 and heartWidth 96, x is
        // 492.
        PointF start = new PointF((width - heartWidth) / 2, height - heartHeight);
        // The end x uses getWidth() rather than the cached width, and the end y is half the
        // height, so this path stops mid-screen.
        PointF end = new PointF(random.nextInt(getWidth()), height / 2);
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(randomControlPoint(2),
                randomControlPoint(1)), start, end);// 初始化动画
        anim.addUpdateListener(new BezierListener(iv));
        anim.setTarget(iv);
        anim.setDuration(3000);
        return anim;
    }

    /**
     * 获取一个随机的控制点 分散素材的范围
     *
     * @param index 纵坐标的除数，影响点的分散
     */
    private PointF randomScatterPoint(int index) {
        PointF pointF = new PointF();
        // y is a random value below height-150, divided with integers by index. Example with
        // height 1150 and index 2: nextInt(1000) gives 0 to 999, and halving gives 0 to 499.
        pointF.x = random.nextInt(width - 100);
        pointF.y = random.nextInt(height - 150) / index;
        return pointF;
    }

    /**
     * 创建从底部飞到屏幕顶部的动画
     */
    private Animator createTopAnimator(View iv) {
        AnimatorSet inner = createFadeScaleSet(iv);
        ValueAnimator bezier = createTopBezier(iv);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(inner, bezier);
        set.setInterpolator(interpolators[random.nextInt(4)]);
        set.setTarget(iv);
        return set;
    }

    /**
     * 层次动画
     */
    private AnimatorSet createFadeScaleSet(View iv) {
        // 透明度渐变，从20%到100%
        ObjectAnimator fade = ObjectAnimator.ofFloat(iv, View.ALPHA, 0.2f, 1f);
        // X轴放大效果，从20%到正常大小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, View.SCALE_X, 0.2f,
                1f);
        // Y轴放大效果，从20%到正常大小
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, View.SCALE_Y, 0.2f,
                1f);
        // Alpha and both scales rise together from 0.2 to 1 over 500 ms, starting from the heart's
        // first frame.
        AnimatorSet innerSet = new AnimatorSet();
        innerSet.setDuration(500);
        innerSet.setInterpolator(new LinearInterpolator());
        innerSet.playTogether(fade, scaleX, scaleY);
        innerSet.setTarget(iv);
        return innerSet;
    }


    /**
     * 创建从底部飞到屏幕顶部的bezier曲线
     */
    private ValueAnimator createTopBezier(View iv) {
        PointF start = new PointF((width - heartWidth) / 2, height - heartHeight);
        // End y of 0 is the layout's top edge. The first control point comes from the upper half
        // of the scatter range and the second from the full range.
        PointF end = new PointF(random.nextInt(getWidth()), 0);
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(randomScatterPoint(2),
                randomScatterPoint(1)), start, end);// 初始化动画
        anim.addUpdateListener(new BezierListener(iv));
        anim.setTarget(iv);
        anim.setDuration(3000);
        return anim;
    }

    /**
     * 添加bezier动画的更新监听,包括移动,透明度变化
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * The heart view that this listener moves along the curve.
         */
        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        /**
         * Each frame copies the evaluator's current curve point into the view's x and y. It then
         * sets alpha to 1 minus the elapsed fraction, e.g. 0.75 at a quarter of the way.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            // 将坐标直接赋值给爱心
            target.setX(pointF.x);
            target.setY(pointF.y);
            // 从下往上飞的过程中,到最后终点位置逐渐透明
            target.setAlpha(1 - animation.getAnimatedFraction());
        }

    }

    /**
     * 动画结束移除该View
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        /**
         * The heart view to detach once its animation set ends.
         */
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Calls the enclosing layout's removeView, so finished hearts do not build up as
            // children.
            removeView(target);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches the measured size that the curve and control-point calculations read.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
