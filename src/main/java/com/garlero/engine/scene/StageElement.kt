/*
 * Declares the contract for an item on the stage: visibility, translation, rotation, scale within
 * limits, hit testing, bounds, timed drawing and decoration. By default every element accepts
 * decoration, draws at any time and is in HANDLE mode.
 */
package com.garlero.engine.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import java.util.HashMap

interface StageElement {
    var hidden: Boolean
    var refreshDrawingCallback: (() -> Unit)?
    fun translate(dx: Float, dy: Float)
    fun contains(x: Float, y: Float, outset: Float): Boolean
    fun rotate(angle: Float)

    fun getBounds(r: RectF)

    fun checkBounds(w: Float, h: Float)
    fun getRealPoint(x: Float, y: Float): PointF
    val transformationMatrix: Matrix
    fun singleTap(x: Float, y: Float): Boolean
    fun supportLayerChange(): Boolean
    fun draw(canvas: Canvas, time: Long)
    fun supportDecoration() = true
    fun meta(): HashMap<String, String>
    val scaleMIN: Float
    val scaleMAX: Float
    val minPointerCount: Int
    fun setScale(value: Float)
    fun getScale(): Float

    fun getMode(): Mode {
        return Mode.HANDLE
    }

    fun decorate(canvas: Canvas, draw: (canvas: Canvas) -> Unit)

    fun hasDrawInTime(time: Long) = true

    /**
     * Adds the time, cut to Int, to the constant, so time 10 gives 362347872; long times wrap when
     * cut.
     */
    fun countDrawHashCode(time: Long): Int = DRAW_HASH_STATIC + time.toInt()

    companion object {
        val DRAW_HASH_STATIC = 362347862
    }

    enum class Mode {
        INPUT,
        HANDLE
    }
}
