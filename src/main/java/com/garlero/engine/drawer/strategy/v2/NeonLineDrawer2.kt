/*
 * Draws a neon line by drawing each segment twice. First it draws a wide, blurred glow, then the
 * line at its own width with a gradient from its color to white across its thickness. Both paints
 * copy p once, at construction.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class NeonLineDrawer2 (
    lineColor : Int = Color.RED,
    lineWidth : Float = 2f,
    lineStrategy2 : LineStrategy2 = BasicLineStrategy2.getBasicVertical(),
    direction          : Direction = Direction.LEFT_RIGTH
) : LineDrawer2 (lineColor, lineWidth, lineStrategy2, direction) {

    private val mainPaint : Paint = Paint().also {
        it.set(p)
    }
    /**
     * The glow uses three times the stroke width and a blur radius of half that, so a stroke of 2
     * gives a width of 6 and a blur of 3.
     */
    private val blurPaint : Paint = Paint().also {
        val coefficient = 3
        val w = p.strokeWidth * coefficient
        it.set(p)
        it.color = p.color
        it.strokeWidth = w
        it.maskFilter = BlurMaskFilter(w/2, BlurMaskFilter.Blur.NORMAL)
    }


    override fun drawLine(
        canvas: Canvas,
        left: Float, top: Float,
        right: Float, bottom: Float,
        p: Paint
    ) {
        // The glow is drawn first, so the sharp line is painted on top of it.
        canvas.drawLine(left, top, right, bottom, blurPaint)
        //apply gradient to loading line
        val neonLineHeight = mainPaint.strokeWidth / 2
        // For a horizontal or vertical line the gradient runs across the thickness: a horizontal
        // line at y 50 with stroke 2 shades from y 49 to 51.
        if (top == bottom || right == left) {
            if (top == bottom) {
                mainPaint.shader = LinearGradient(0f, top - neonLineHeight, 0f, top + neonLineHeight,
                    mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
            } else
                mainPaint.shader = LinearGradient(left - neonLineHeight, 0f,left + neonLineHeight,0f ,
                    mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
        } else {
            //define fading rect position according to line angle on working canvas
            val deltaY = abs(top - bottom)
            val deltaX = abs(right - left)
            // This is the angle of the perpendicular: a 45° slope gives π/4, and with w 1 both
            // offsets are about 0.707.
            val angle = Math.PI / 2 - atan(deltaY / deltaX)
            val w = neonLineHeight
            val centerX = (left + right) / 2
            val centerY = (top + bottom) / 2
            //determine which line mean deeper and higher point
            var x1 = 0.0
            var y1 = 0.0
            var x2 = 0.0
            var y2 = 0.0
            // With left < right, as LineDrawer2 passes them, the sign of the y offset flips with
            // the slope, so (x1,y1)–(x2,y2) stays perpendicular to the segment.
            val isUpperToLower = bottom > top
            x1 = centerX - w * cos(angle)
            y1 = if (isUpperToLower) centerY + w * sin(angle) else centerY - w * sin(
                angle)
            //point from upper line
            x2 = centerX + w * cos(angle)
            y2 = if (isUpperToLower) centerY - w * sin(angle) else centerY + w * sin(
                angle)
            //point from lower line
            mainPaint.shader = LinearGradient(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(),
                mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
        }

        canvas.drawLine(left, top, right, bottom, mainPaint)

    }
}
