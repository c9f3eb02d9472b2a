/*
 * Base for row or column containers whose rectangle grows with their content. Each added child
 * triggers a recount of any dimension left at zero, using countWidth and countHeight from
 * subclasses.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Rect
import com.garlero.engine.scene.BasicStageElement

abstract class LinearCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
    elColor: Int? = null
) : CompositionElement(x, y, w, h, elColor) {

    protected val gravityResRect = Rect()
    protected val gravitySourceRect = Rect()

    /**
     * Final so that builder calls always resize the container; a nonzero w or h is kept as given.
     */
    final override fun addElement(element: BasicStageElement) {
        super.addElement(element)
        val width = if (w == 0f) countWidth() else w
        val height = if (h == 0f) countHeight() else h
        rect.set(x, y, width + x, height + y)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        bufRect.set(rect)
        elColor?.also {
            // Unlike the parent, this still draws when the colour is transparent.
            canvas.drawRect(bufRect, p)
        }
    }

    abstract fun countWidth(): Float

    abstract fun countHeight(): Float
}
