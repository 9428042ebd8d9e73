/*
 * Computes points on a cubic Bezier curve for property animations. The animator supplies the start
 * and end PointF values and the elapsed fraction, and the two control points fixed in the
 * constructor shape the path between them.
 */
package com.dordatec.mellera.v3.ui.video.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
    //贝塞尔曲线 什么是贝塞尔曲线呢，简单说就是：贝塞尔曲线一般由四个点确定，起始点，结束点之外还有两个甚至N个控制点，轨迹分别经过起始点和结束点、而两个控制点只影响轨迹的形状和方向。
    private PointF startControl;//开始控制点
    private PointF endControl;//结束控制点

    /**
     * @param startControl 开始控制点
     * @param endControl   结束控制点
     */
    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    public PointF bezierPoint(float t, PointF startValue, PointF endValue) {
//        公式： 起点*(1 - t)^3 + 第一个控制点 * 3 * t * (1 - t)^2 + 第二个控制点 * 3 * t^2 * (1 - t) + 终点 * t^3
        float t1 = 1.0f - t;
        PointF bezierP = new PointF();
        // Cubic Bernstein weights: at t = 0 the result is the start point and at t = 1 the end
        // point. At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
        bezierP.x = t1 * t1 * t1 * startValue.x + 3 * t1 * t1 * t * startControl.x + 3 * t1 * t * t * endControl.x + t * t * t * endValue.x;
        bezierP.y = t1 * t1 * t1 * startValue.y + 3 * t1 * t1 * t * startControl.y + 3 * t1 * t * t * endControl.y + t * t * t * endValue.y;
        return bezierP;
    }


    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        // The casts require the animator's values to be PointF; any other type throws
        // ClassCastException.
        PointF startValueTemp = (PointF) startValue;
        PointF endValueTemp = (PointF) endValue;
        return bezierPoint(t, startValueTemp, endValueTemp);
    }
}
