/*
 * Lays children out in a row. The row is as wide as the sum of the child widths and as tall as the
 * tallest child. Each child is translated into its slot and aligned vertically by verticalGravity.
 * StageSpacer children are not drawn, but they still push the next child to the right.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import androidx.core.graphics.withSave
import com.garlero.engine.scene.BasicStageElement
import kotlin.ranges.coerceAtLeast

/**
 * Блок с горизонтальным размещением вложенных элементов.
 */
open class HorizontalCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
    elColor: Int? = null
) : LinearCompositionElement(x, y, w, h, elColor) {

    var verticalGravity = Gravity.CENTER_VERTICAL

    override fun countWidth(): Float {
        var sum = 0f
        for (el in elements) {
            el.getBounds(bufRect)
            sum += bufRect.width()
        }
        return sum
    }

    override fun countHeight(): Float {
        var max = 0f
        for (el in elements) {
            el.getBounds(bufRect)
            // An empty row yields a height of 0.
            max = bufRect.height().coerceAtLeast(max)
        }
        return max
    }

    /**
     * Children are laid out left to right; dx starts at this element's left edge plus the widths drawn so far.
     */
    override fun drawSimple(canvas: Canvas, time: Long) {
        // The parent only paints the optional background; the children are drawn below.
        super.drawSimple(canvas, time)
        if (drawDebug) {
            canvas.drawRect(rect, debugPaint)
        }
        var dx = rect.left

        elements.forEach { sh ->
            if (sh !is StageSpacer) {
                // Gravity.apply works on integer Rects, so the float rect is first rounded
                // outward.
                rect.roundOut(gravitySourceRect)
                sh.getBounds(bufRect)
                Gravity.apply(
                    verticalGravity,
                    bufRect.width().toInt(),
                    bufRect.height().toInt(),
                    gravitySourceRect,
                    gravityResRect
                )
                // Subtracting the child's own bounds origin puts its left edge at dx; for example,
                // dx=50 and bufRect.left=10 give a translation of 40.
                val localDx = dx - bufRect.left
                val localDy = gravityResRect.top - bufRect.top
                canvas.withSave {
                    translate(localDx, localDy)
                    sh.reset()
                    sh.draw(canvas, 0)
                }
            }
            // Bounds are read again here so that every child, spacers included, advances dx by its
            // width.
            sh.getBounds(bufRect)
            dx += bufRect.width()
        }
    }

    companion object {
        private const val drawDebug = false
        private val debugPaint = Paint().apply {
            color = 0xB0888888.toInt()
            style = Paint.Style.FILL
        }
    }
}
