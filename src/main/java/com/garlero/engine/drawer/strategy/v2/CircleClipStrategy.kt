/*
 * Builds a pie-shaped clip path from a circle around the rect's centre, whose radius reaches the
 * rect's corners. A wedge is cut from that circle, and its sweep grows with progress. The second
 * flag selects the complementary wedge. The Path and the points are fields, so each call
 * overwrites the previous result.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.Segment
import com.garlero.engine.geometry.distanceTo

import kotlin.math.cos
import kotlin.math.sin

class CircleClipStrategy(private val startAngle : Float = -90f) : ClipPathStrategy2 {

    private var alpha = 0
    private val res = Path()
    private var radius = 1f
    private val center = PointF(0f,0f)
    private val start = PointF(0f, 0f)
    private val end = PointF(0f, 0f)
    private val buf = PointF(0f, 0f)
    private val ovalRect = RectF()

    private fun getPoint(center : PointF, radius: Float, alpha: Float, receiver : PointF) {
        val toRadians = Math.toRadians(alpha.toDouble())
        receiver.set(
            center.x + cos(toRadians).toFloat() * radius,
            center.y + radius * sin(toRadians).toFloat())
    }

    override fun getClipPath(rect: RectF, progress: Float, second: Boolean, progressSegment: Segment): Path {
        res.reset()
        val angle = 360f
        center.set(rect.centerX(), rect.centerY())
        // The distance to a corner is half the diagonal, so the circle covers the whole rect; for
        // example, a 200×100 rect gives a radius of about 111.8.
        radius = center.distanceTo(PointF(rect.right, rect.top))
        ovalRect.set(
            center.x-radius, center.y-radius,
            center.x+radius, center.y + radius
        )
        //start
        getPoint(center, radius, startAngle, buf)
        start.set(buf)
        //progress
        getPoint(center, radius, angle * progress, buf)
        end.set(buf)

        res.moveTo(center)
        res.lineTo(start)
        if (!second) {
            // The first part sweeps -360*progress degrees from startAngle, and the second part
            // sweeps the remaining 360*(1 - progress) the other way. For example, progress 0.25
            // gives sweeps of -90 and 270 degrees.
            res.arcTo(ovalRect, startAngle, -angle * progress)
        }else {
            res.arcTo(ovalRect, startAngle, angle - angle * progress)
        }
        // Returning to the centre closes the wedge.
        res.lineTo(center)
        res.setLastPoint(center.x, center.y)

        return res
    }
}
