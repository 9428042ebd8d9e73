/*
 * One heart in the SurfaceView animation. Its start time, random cubic Bezier path, fade and scale
 * are fixed at construction and advanced by elapsed uptime. The render loop calls draw and then
 * updateAnimation each frame, and drops the heart once isFinished reports it has reached the end
 * height. Position and alpha follow the fraction of the 3000 ms flight elapsed, while scale grows
 * from 0.4 to 1 over the first 300 ms.
 */
package com.dordatec.mellera.v3.ui.video.view.surfaceview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;

import java.util.Random;

public class HeartView {

    private float x = 0, y = 0;
    private Bitmap bitmap;
    private Random random = new Random();
    private int alpha = 255;
    /**
     * flyDuration drives position and alpha; fadeDuration drives only the scale-up.
     */
    private float flyDuration = 3000;
    private float fadeDuration = 500;
    /**
     * Scale starts at 0, and draw runs before the first update, so a heart's first frame is drawn
     * at zero size.
     */
    private float scaleX = 0;
    private float scaleY = 0;
    private int screenWidth;
    private int screenHeight;
    private String zanType = "";
    /**
     * Replaced by the bitmap's own size in the constructor.
     */
    private int width = 96;
    private int height = 78;

    /** 动画开始时间 */
    private long startTime = 0l;
    /** 是否使用下半部分的控制点，终点在中部 */
    private final boolean fromBottom;

    private PointF control1;
    private PointF control2;
    private PointF startPoint;
    private PointF endPoint;

    private Paint paint;

    /**
     * @param zanType      图片类型
     * @param screenWidth  屏幕有效宽
     * @param screenHeight 屏幕有效高
     * @param bitmap       图片资源
     * @param fromBottom   是否从底部开始
     */
    public HeartView(String zanType, int screenWidth, int screenHeight, Bitmap bitmap, boolean fromBottom) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bitmap = bitmap;
        this.zanType = zanType;
        // Uptime is monotonic, so wall-clock changes do not disturb the animation timing.
        startTime = SystemClock.uptimeMillis();
        this.fromBottom = fromBottom;

        // The bitmap must be non-null, since its size sets the heart's dimensions.
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        //底部
        if (fromBottom) {
            control1 = randomControlPoint(2);
            control2 = randomControlPoint(1);
            // Start is the bottom centre. The end x lies in the middle half, e.g. with screenWidth
            // 400, nextInt(200)+100 gives 100 to 299. The end y is half the height.
            startPoint = new PointF((screenWidth - width) / 2, screenHeight - height);
            // Scale the end random point so it doesn't fly out of the area
            endPoint = new PointF(random.nextInt(screenWidth / 2) + screenWidth / 4, screenHeight / 2);
        } else {
            // 有两个控制点,控制的是底部至顶部bezier曲线运动轨迹
            control1 = randomPointScaled(2);
            // Full-height path: control points come from randomPointScaled, and the end y is 0,
            // the top edge.
            control2 = randomPointScaled(1);
            startPoint = new PointF((screenWidth - width) / 2, screenHeight - height);
            // Scale the end random point so it doesn't fly out of the area
            endPoint = new PointF(random.nextInt(screenWidth / 2) + screenWidth / 4, 0);
        }

        paint = new Paint();
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);

        // 初始位置在屏幕最底部
        y = screenHeight - height;
        //显示出来图片的中间位置
        x = (screenWidth / 2 - width / 2);
    }

    /** divider 划分的区域,影响点的分散 */
    private PointF randomPointScaled(int divider) {
        PointF ret = new PointF();
        // Requires screenWidth over 100 and screenHeight over 150, otherwise nextInt gets a
        // non-positive bound and throws IllegalArgumentException.
        ret.x = random.nextInt(screenWidth - 100);
        // 不能在底部显示，在底部下面隐藏了
        ret.y = random.nextInt(screenHeight - 150) / divider;
        return ret;
    }

    /** index 1或者2,从底部向上的两个控制点 */
    private PointF randomControlPoint(int index) {
        PointF ret = new PointF();
        ret.x = random.nextInt(screenWidth - 100);

        // Example with screenHeight 500: range is 400, YTop 100 and YBottom 300. Index 2 gives y
        // in 200 to 300 and other indexes 300 to 400, keeping both points in the lower half.
        int range = screenHeight - 100;
        int YTop = range / 4;
        int YBottom = range * 3 / 4;
        if (index == 2) {
            ret.y = (int) (Math.random() * (YTop + 1)) + range / 2;
        } else {
            ret.y = (int) (Math.random() * (YTop + 1)) + YBottom;
        }

        return ret;
    }


    /**
     * 初始化贝塞尔曲线上的点坐标
     *
     * @param interpolatedTime
     *            0-1的归一化,动画运动的时间百分比
     * @param pointA 起点
     * @param pointD 终点
     * @param pointB 第一个控制点
     * @param pointC 第二个控制点
     */
    public PointF bezierPoint(float interpolatedTime, PointF pointA, PointF pointD, PointF pointB, PointF pointC) {
        // Same cubic formula as BezierEvaluator, with control points passed explicitly. Note the
        // argument order: start A, end D, then controls B and C.
        float oneMinusTimeInter = 1.0f - interpolatedTime;
        PointF ret = new PointF();
        ret.x = oneMinusTimeInter * oneMinusTimeInter * oneMinusTimeInter * pointA.x + 3
                * oneMinusTimeInter * oneMinusTimeInter * interpolatedTime * pointB.x + 3 * oneMinusTimeInter
                * interpolatedTime * interpolatedTime * pointC.x + interpolatedTime * interpolatedTime * interpolatedTime
                * pointD.x;
        ret.y = oneMinusTimeInter * oneMinusTimeInter * oneMinusTimeInter * pointA.y + 3
                * oneMinusTimeInter * oneMinusTimeInter * interpolatedTime * pointB.y + 3 * oneMinusTimeInter
                * interpolatedTime * interpolatedTime * pointC.y + interpolatedTime * interpolatedTime * interpolatedTime
                * pointD.y;
        return ret;
    }


    /** 更新动画 */
    public void updateAnimation() {
        long elapsed = SystemClock.uptimeMillis() - startTime;

        // The fraction is not clamped, so after 3000 ms it exceeds 1 and the cubic continues
        // beyond endPoint.
        float fraction = elapsed / flyDuration;
        // Flying animation
        PointF p = bezierPoint(fraction, startPoint, endPoint, control1, control2);
        x = p.x;
        y = p.y;
        // Alpha falls linearly: at 1500 ms, fraction 0.5 gives 255 - 127.5, truncated to 127.
        paint.setAlpha((int) (alpha - (255 * fraction)));
        // Past the end the formula would go negative, so alpha is pinned to 0.
        if (fraction >= 1) {
            paint.setAlpha(0);
        }
        // Scaling animation
        float fraction2 = (elapsed) / fadeDuration + .4f;
        // Scale starts at 0.4 and reaches 1 at 300 ms, since 300/500 + 0.4 = 1, then stays at 1.
        if (fraction2 <= 1) {
            scaleX = fraction2;
            scaleY = fraction2;
        } else {
            scaleX = 1;
            scaleY = 1;
        }
    }

    /** 绘画出图片 */
    public void draw(Canvas canvas) {
        canvas.save();
        // Scales about the bottom centre of the area, so hearts grow outward from there; save and
        // restore keep the scale from affecting the next heart.
        canvas.scale(scaleX, scaleY, screenWidth / 2, screenHeight);
        // Scales to the width and height read from this same bitmap in the constructor.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);// 设置动态图片缩放尺寸
        canvas.drawBitmap(bitmap, x, y, paint);
        canvas.restore();
    }

    public boolean isFinished() {
        if (fromBottom) {
            // Uses the y from the latest update: a bottom heart ends at or above mid-height, any
            // other at or above the top edge.
            return (y <= screenHeight / 2);
        } else {
            return (y <= 0);
        }
    }


    public Bitmap getBitmap() {
        return bitmap;
    }


    public String getZanType() {
        return zanType;
    }

}
