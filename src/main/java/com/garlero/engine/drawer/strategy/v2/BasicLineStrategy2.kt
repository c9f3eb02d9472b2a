/*
 * Moves a fixed template line to the point at the given progress along a-b, keeping the template's
 * direction.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF

import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

class BasicLineStrategy2(private val  line: Line): LineStrategy2 {

    /**
     * A single Segment is reused for every getLine call.
     */
    val segment = Segment()

    override fun getLine(progress: Float, a: PointF, b: PointF): Line {
        segment.set(a, b)
        return line.parallelInPoint(segment.getProgressPoint(progress))
    }

    companion object {

        fun getBasicVertical() : BasicLineStrategy2 {
            // Both points have x = 10, so the template line is vertical.
            return BasicLineStrategy2(Line(
                PointF(10F,10F), PointF(10F, 5F)
            ))
        }
    }
}
