/*
 * Draws one straight line across the canvas on each frame. The direction sets a segment p1–p2 from
 * vport, lineStrategy2 turns progress and that segment into a Line, and the line is drawn so it
 * reaches 20 past each canvas edge.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF

open class LineDrawer2 (
    lineColor : Int = Color.RED,
    lineWidth : Float = 2f,
    val lineStrategy2 : LineStrategy2 = BasicLineStrategy2.getBasicVertical(),
    val direction: Direction = Direction.LEFT_RIGTH,
    gradient  : Boolean = false,
    endColor     : Int= Color.GREEN
) : BasicLineDrawer(lineColor, lineWidth, gradient, endColor) {

    private val p1 = PointF()
    private val p2 = PointF()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        super.drawFrame(progress, canvas, time)
        //set line segment parameters depending on direction parameter
        direction.setProgressSegment(vport, p1, p2)
        val line = lineStrategy2.getLine(progress, p1, p2)

        // A width of zero or less draws nothing.
        if (lineWidth > 0f) {
            // A vertical line has no y for a given x, so x is -C/A, the root of A·x + C = 0, and y
            // spans the canvas height.
            if (line.isVertical()) {
                drawLine(
                    canvas,
                    -line.C/line.A,
                    -20f,
                    -line.C/line.A,
                    canvas.height + 20f,
                    p
                )
            } else {
                drawLine(
                    canvas,
                    -20f,
                    line.getY(-20f),
                    canvas.width + 20f,
                    line.getY(canvas.width + 20f),
                    p
                )
            }
        }
    }
}
