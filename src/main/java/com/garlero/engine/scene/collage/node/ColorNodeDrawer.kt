/*
 * Fills with a single color through drawColor, which covers the whole current clip. bounds and
 * scale are only stored, and translate does nothing.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

class ColorNodeDrawer(val color: Int, private val id: Int = 0) : NodeDrawer {
    override fun getNodeId(): Int = id
    override val bounds = RectF()
    override val matrix = Matrix()
    private var scale = 1f
    override fun setScale(value: Float) { scale = value }
    override fun getScale() = scale
    override fun draw(c: Canvas) {
        c.drawColor(color)

    }

    override fun translate(dx: Float, dy: Float) {
    }

    override fun setBounds(bounds: RectF) {
        this.bounds.set(bounds)
    }
}
