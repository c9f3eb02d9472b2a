/*
 * Interpolator that maps input through a cubic Bezier from (0,0) to (1,1) with two movable control
 * points. The points are copied into private PointF fields, so later changes to the caller's
 * objects do not affect it.
 */
package com.garlero.engine.interpolator

import android.graphics.PointF
import android.view.animation.Interpolator

class BezierCurveInterpolator(controlPoint1: PointF, controlPoint2: PointF): Interpolator{

    private val startPoint = PointF(0.0f,0.0f)
    private val endPoint = PointF(1.0f,1.0f)
    private val controlPoint1 = PointF(0.0f,0.0f)
    private val controlPoint2 = PointF(1.0f,1.0f)



    init {
        this.controlPoint1.set(controlPoint1)
        this.controlPoint2.set(controlPoint2)
    }

    fun setControlPoints(controlPoint1: PointF, controlPoint2: PointF){
        this.controlPoint1.set(controlPoint1)
        this.controlPoint2.set(controlPoint2)
    }

    override fun getInterpolation(input: Float): Float {
        return cubicBezierPoint(
            p1 = startPoint,
            c1 = controlPoint1,
            c2 = controlPoint2,
            p2 = endPoint,
            t = input)
    }

    private fun cubicBezierPoint(p1: PointF, c1: PointF, c2: PointF, p2: PointF, t: Float): Float {
        // b(t) = (1 – t)3 * p0 + 3t(1 – t)2 * p1 + 3t2 * (1 – t) * p2 + t3 * p3 , 0 <= t <= 1.
        val t2 = t * t
        val _t = 1 - t
        val _t2 = _t * _t


        // Only y coordinates are used and input serves directly as t; for t = 0.5 with c1.y = 0
        // and c2.y = 1, the result is 0.375 + 0.125 = 0.5.
        return (_t2 * _t * p1.y) +
                (3.0f * t * _t2 * c1.y) +
                (3.0f * t2 * _t * c2.y) +
                (t2 * t * p2.y)
    }
}
