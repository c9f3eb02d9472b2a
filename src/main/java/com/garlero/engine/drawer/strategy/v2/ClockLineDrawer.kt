/*
 * Draws a line from the viewport center that turns one full circle around it as progress goes from
 * 0 to 1. Center, radius and tip are recomputed from vport after super.drawFrame on every frame.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import com.garlero.engine.geometry.distanceTo
import kotlin.math.cos
import kotlin.math.sin

class ClockLineDrawer (
    private val startAngle : Float = -90f,
    lineColor : Int = Color.RED,
    lineWidth : Float = 2f,
    gradient  : Boolean = false,
    endColor     : Int= Color.GREEN  )
    : BasicLineDrawer(lineColor, lineWidth, gradient, endColor) {

    private val center = PointF(0f,0f)
    private var radius = 1f
    private val end = PointF(0f,0f)
    private var alpha = 0.0
    private var angleRadians = 0.0

    override fun drawFrame(
        progress: Float,
        canvas: Canvas,
        time: Long
    ) {
        super.drawFrame(progress, canvas, time)

        center.set(vport.centerX(), vport.centerY())
        // The radius is half the diagonal: a 200×100 viewport gives center (100,50) and a radius
        // of about 111.8, so the tip reaches the corners.
        radius = center.distanceTo(PointF(vport.right, vport.top))
        // The angle falls as progress grows: at 0 it is -90 and points up, and at 0.25 it is -180
        // and points left, because y grows downward.
        alpha = startAngle - 360.0*progress

        angleRadians = Math.toRadians(alpha)
        end.set(center.x + radius*cos(angleRadians).toFloat(),
            center.y + radius*sin(angleRadians).toFloat())

        drawLine(
            canvas,
            center.x, center.y,
            end.x, end.y,
            p
        )
    }
}
