package com.garlero.engine.drawer

import android.graphics.Canvas

/**
 * Draws one frame of an animation for a progress in 0..1.
 */
interface Drawer {
    fun drawFrame(progress: Float, canvas: Canvas, time: Long)

    /**
     * Equal hashes mean equal frames; a drawer that doesn't change over time keeps the static one.
     */
    fun countDrawHashCode(progress: Float, time: Long): Int = DRAW_HASH_STATIC

    /**
     * Only drawers of the same class can replace one another in place; subclasses compare their
     * own settings after this check.
     */
    fun isHotSwapableWith(drawer: Drawer): Boolean = drawer.javaClass == javaClass

    /**
     * Base of every draw hash.
     */
    val DRAW_HASH_STATIC: Int get() = 362347862

    /**
     * A hash that changes with the progress alone.
     */
    fun getFromProgress(progress: Float): Int = DRAW_HASH_STATIC + progress.hashCode()
}
