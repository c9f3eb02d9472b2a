package com.garlero.engine.interpolator

import android.graphics.PointF
import android.view.animation.Interpolator

/**
 * This interpolator calculates output y values of input x values the following way:
 * [points] contains PointF elements (x is used for the x axis, y for the y axis).
 * The interpolator searches the first point whose x value is not less than the input
 * and returns the y value of this point.
 */
class CustomPointsInterpolator(private val points: List<PointF>) : Interpolator {

    /**
     * If no point has x >= input, indexOfFirst returns -1 and points[-1] throws, so the last
     * point's x must cover the largest input; an empty list always throws.
     */
    override fun getInterpolation(input: Float): Float {
        val rightIndex = points.indexOfFirst { it.x >= input }
        val rightPoint = points[rightIndex]
        // leftPoint is computed but the result depends only on rightPoint, so output steps between
        // point y values.
        val leftPoint = if (rightIndex == 0) rightPoint else points[rightIndex - 1]

        return rightPoint.y
    }
}
