/*
 * Stacks children over one shared frame and places each inside this element's rectangle according
 * to its own Gravity flags. Each child is stored with its gravity in a wrapper. At draw time,
 * Gravity.apply fits the child's width and height into the frame bounds, truncated to integers.
 * The canvas is then translated to the resulting top-left before the child is drawn. The children
 * do not change this element's own size.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import androidx.core.graphics.withSave
import com.garlero.engine.scene.BasicStageElement

class FrameCompositionElement(
    private val x: Float = 0f,
    private val y: Float = 0f,
    private val w: Float = 0f,
    private val h: Float = 0f,
) : BasicStageElement(x, y) {

    private val elements = ArrayList<ElementGravityWrapper>()

    protected val gravityResRect = Rect()
    protected val gravitySourceRect = Rect()

    init {
        rect.set(x, y, w + x, h + y)
    }

    data class ElementGravityWrapper(
        val element: BasicStageElement,
        val gravity: Int = Gravity.CENTER
    )

    fun addElement(element: BasicStageElement, gravity: Int) {
        elements.add(ElementGravityWrapper(element, gravity))
    }

    fun element(gravity: Int, elem: () -> BasicStageElement) {
        addElement(elem.invoke(), gravity)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        elements.forEach { el ->
            gravitySourceRect.set(
                rect.left.toInt(),
                rect.top.toInt(),
                rect.right.toInt(),
                rect.bottom.toInt()
            )
            // Only the width and height of these bounds feed Gravity.apply.
            el.element.getBounds(bufRect)
            Gravity.apply(
                el.gravity,
                bufRect.width().toInt(),
                bufRect.height().toInt(),
                gravitySourceRect,
                gravityResRect
            )
            // For example, CENTER with a frame spanning 0..100 and a child 40 wide gives dx=30.
            val dx = gravityResRect.left.toFloat()
            val dy = gravityResRect.top.toFloat()
            canvas.withSave {
                translate(dx, dy)
                el.element.draw(canvas, 0)
            }
        }
    }

}
