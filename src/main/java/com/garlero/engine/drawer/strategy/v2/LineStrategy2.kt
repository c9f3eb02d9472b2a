package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF
import com.garlero.engine.geometry.Line

/**
 * Maps animation progress to the line drawn over the frame, moving from segment a toward b.
 */
interface LineStrategy2 {
    /**
     * It returns line to draw on the working frame
     * @param progress show current progress of animation line [0..1]
     * @param a start point of segment
     * @param b end point of segment
     *
     */
    fun getLine(progress: Float, a: PointF, b : PointF) : Line
}
