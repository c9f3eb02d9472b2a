/*
 * Draws a progress animation of two outlined triangles whose tips grow from the bottom and top
 * edges toward the middle of the canvas. Each frame recomputes the base corners and the apexes
 * from progress and the canvas aspect ratio into reused PointF fields. It then strokes both
 * triangles through one shared Path, or, once the apexes pass the centre, strokes the sides only
 * up to the horizontal midline.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Shader

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.geometry.Line
import kotlin.math.atan
import kotlin.math.tan

class TriangleLineDrawer(
    val lineColor: Int = Color.RED,
    val lineWidth: Float = 2f,
    val gradient: Boolean = false,
    val endColor: Int = Color.GREEN
) : Drawer {

    val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = lineColor
        isAntiAlias = true
        isDither = true
        strokeCap = Paint.Cap.ROUND
    }

    private var alpha = 1f
    private val strokePath = Path()
    private var topLeft = PointF()
    private var topRight = PointF()
    private var bottomLeft = PointF()
    private var bottomRight = PointF()
    private val upperApex = PointF()
    private val lowerApex = PointF()
    private var drawnHeight = 0f

    private val sizeReceiver = Point()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        if (gradient) {
            // With gradient on, the shader runs from lineColor at the top to endColor at half
            // height and mirrors back, so the bottom edge returns to lineColor; it is built
            // through doWhenSizeChanged with sizeReceiver.
            canvas.doWhenSizeChanged(sizeReceiver) {
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    canvas.height.toFloat() / 2,
                    lineColor,
                    endColor,
                    Shader.TileMode.MIRROR
                )
            }
        }
        if (canvas.width > 0) {
            // tan(atan(h/w)) is just h/w, so each base corner moves sideways by drawnHeight·h/w.
            // For example, a 400×200 canvas at progress 0.5 gives drawnHeight 100 and an offset of
            // 50, so the corners sit at x 150 and 250 and both apexes at y 100. With zero width,
            // alpha keeps its last value, starting at 1.
            val tg = canvas.height.toFloat() / canvas.width
            alpha = atan(tg)
        }
        drawnHeight = canvas.height * progress
        //calc top and bottom points
        bottomLeft.set(
            (canvas.width / 2).toFloat() - drawnHeight * tan(alpha),
            canvas.height.toFloat()
        )
        topLeft.set(
            (canvas.width / 2).toFloat() - drawnHeight * tan(alpha),
            0f
        )
        bottomRight.set(
            (canvas.width / 2).toFloat() + drawnHeight * tan(alpha),
            canvas.height.toFloat()
        )
        topRight.set(
            (canvas.width / 2).toFloat() + drawnHeight * tan(alpha),
            0f
        )
        //apexes
        lowerApex.set(canvas.width / 2f, canvas.height - drawnHeight)
        upperApex.set(canvas.width / 2f, drawnHeight)
        // Up to half progress the apexes have not crossed the centre, so whole triangles are
        // stroked; the path is reset before each so the second stroke does not repeat the first.
        if (progress <= 0.5f) {
            //draw bottom triangle
            strokePath.reset()
            strokePath.moveTo(bottomLeft)
            strokePath.lineTo(lowerApex)
            strokePath.lineTo(bottomRight)
            strokePath.setLastPoint(bottomRight.x, bottomRight.y)
            canvas.drawPath(strokePath, paint)
            //draw top triangle
            strokePath.reset()
            strokePath.moveTo(topLeft)
            strokePath.lineTo(upperApex)
            strokePath.lineTo(topRight)
            strokePath.setLastPoint(topRight.x, topRight.y)
            canvas.drawPath(strokePath, paint)
        } else {
            // Past half progress the lower apex is above the centre, so each bottom side is cut
            // where it crosses the midline, and the top corner on that side is joined to the same
            // point.
            val center = Line(
                PointF(0f, canvas.height / 2f),
                PointF(canvas.width.toFloat(), canvas.height / 2f)
            )
            val bottom1 = Line(bottomLeft, lowerApex).intersect(center)
            val bottom2 = Line(bottomRight, lowerApex).intersect(center)
            //left check
            canvas.drawLine(bottomLeft.x, bottomLeft.y, bottom1.x, bottom1.y, paint)
            canvas.drawLine(topLeft.x, topLeft.y, bottom1.x, bottom1.y, paint)
            //right check
            canvas.drawLine(bottomRight.x, bottomRight.y, bottom2.x, bottom2.y, paint)
            canvas.drawLine(topRight.x, topRight.y, bottom2.x, bottom2.y, paint)
        }
    }

}
