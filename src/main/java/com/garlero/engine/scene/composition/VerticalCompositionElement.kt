/*
 * Stacks child elements top to bottom. The height is the sum of the child heights, and the width
 * is that of the widest child. Drawing walks the children in list order. It places each child at a
 * running y cursor and aligns it horizontally inside this element's rect by horizontalGravity.
 * Spacers take up vertical room but are never drawn.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.view.Gravity
import androidx.core.graphics.withTranslation

open class VerticalCompositionElement(private val x: Float = 0f,
                                      private val y: Float = 0f,
                                      private val w: Float = 0f,
                                      private val h: Float = 0f,
                                      elColor: Int? = null) :
    LinearCompositionElement(x, y, w, h, elColor) {

    /**
     * Only its horizontal effect is used, since drawSimple takes just the left edge of the
     * Gravity.apply result.
     */
    var horizontalGravity = Gravity.LEFT

    override fun countHeight(): Float {
        var rv = 0F
        elements.forEach {
            it.getBounds(bufRect)
            rv += bufRect.height()
        }
        return rv
    }

    override fun countWidth(): Float {
        var rv = 0F
        elements.forEach {
            it.getBounds(bufRect)
            rv = bufRect.width().coerceAtLeast(rv)
        }
        return rv
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        super.drawSimple(canvas, time)
        // The cursor grows by every child's height, spacers included, so each child starts where
        // the previous one ended.
        var yCoorinate = rect.top
        for (i in elements.indices) {
            val el = elements[i]
            if (el !is StageSpacer) {
                rect.roundOut(gravitySourceRect)
                el.getBounds(bufRect)
                // The child's bounds are fitted into the rounded-out rect. For example, a 300-wide
                // child in a 900-wide rect with CENTER_HORIZONTAL gets left = rect.left + 300.
                Gravity.apply(horizontalGravity,
                    bufRect.width().toInt(),
                    bufRect.height().toInt(),
                    gravitySourceRect,
                    gravityResRect)
                val xCoord = gravityResRect.left.toFloat()

                canvas.withTranslation(xCoord, yCoorinate) {
                    el.draw(this, 0)
                }
            }
            // Bounds are read again here because spacers skip the read above, yet their height
            // must still advance the cursor.
            el.getBounds(bufRect)
            yCoorinate += bufRect.height()
        }
    }


}
