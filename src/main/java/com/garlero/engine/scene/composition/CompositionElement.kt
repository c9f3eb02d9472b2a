/*
 * Container that fills its rectangle with an optional background colour and then draws its
 * children in the order they were added. Children go through addElement, which subclasses may
 * override, and the Paint colour follows elColor through its setter.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.garlero.engine.scene.BasicStageElement

/**
 * Базовый блок-контейнер, "ящик" под другие элементы.
 * Рисует фон (если задан цвет) и вложенные элементы
 */
open class CompositionElement(
    x: Float = 0f,
    y: Float = 0f,
    w: Float,
    h: Float,
    backColor: Int? = null,
) : BasicStageElement(x, y) {

    protected val elements = ArrayList<BasicStageElement>()

    protected var elColor: Int? = backColor
        set(value) {
            field = value
            p.color = value ?: Color.TRANSPARENT
        }
    protected val p = Paint().apply {
        color = elColor ?: Color.TRANSPARENT
    }

    init {
        // rect holds absolute corners, so x=10 and w=100 give right=110.
        rect.set(x, y, w + x, h + y)
    }

    protected fun clear() {
        elements.clear()
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        bufRect.set(rect)
        // A null or transparent colour skips the background fill.
        elColor?.also {
            if (it != Color.TRANSPARENT)
                canvas.drawRect(bufRect, p)
        }

        elements.forEach {
            // Every child is drawn with time 0, not with the frame time.
            it.draw(canvas, 0)
        }
    }

    open fun addElement(element: BasicStageElement) {
        elements.add(element)
    }

    fun element(elem: () -> BasicStageElement) {
        addElement(elem.invoke())
    }
}
