/*
 * Base for line drawers. It holds a round-capped stroke Paint, can add a vertical gradient from
 * lineColor to endColor, and stores the canvas bounds in vport on each frame. Its draw hash
 * depends only on progress, through getFromProgress.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader

import com.garlero.engine.drawer.Drawer

abstract class BasicLineDrawer(
    val lineColor : Int = Color.RED,
    val lineWidth : Float = 2f,
    val gradient : Boolean = false,
    val endColor : Int = Color.GREEN,
) : Drawer {

    protected open val p = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = lineColor
        isAntiAlias = true
        isDither = true
        strokeCap = Paint.Cap.ROUND
    }
    private val sizeReceiver = Point()
    protected val vport = RectF()

    open fun drawLine(
        canvas: Canvas,
        left:Float, top:Float, right:Float, bottom:Float,
            p : Paint = this.p)
    {
        // The gradient runs from y 0 to the canvas height and is set as the shader of the passed
        // paint, which defaults to p.
        if (gradient) {
            canvas.doWhenSizeChanged(sizeReceiver) {
                p.shader = LinearGradient(0f, 0f, 0f, canvas.height.toFloat(),
                    lineColor, endColor, Shader.TileMode.CLAMP)
            }
        }
        canvas.drawLine(left, top, right, bottom, p)
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
       // Only resets vport to the full canvas bounds; it draws nothing itself.
       vport.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return getFromProgress(progress)
    }
}
