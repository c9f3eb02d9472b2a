/*
 * Rectangular stage element that hands all drawing to a swappable FrameDrawer, passing it the
 * current bounds and a spacing clamped to 10..250. The drawer defaults to the dimming style, and
 * setDrawer and setSize change what the next draw produces.
 */
package com.garlero.engine.scene.frames

import android.graphics.Canvas
import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.frames.framedrawers.FrameBasicWithDimmingDrawer

class FrameElement(
    x: Float = 0f,
    y: Float = 0f,
    w: Float = 0f,
    h: Float = 0f,
) : BasicStageElement(x, y) {

    private val bounds = RectF()

    private var drawer: FrameDrawer = FrameBasicWithDimmingDrawer()

    var spacing: Float = 80f
        set(value) {
            // Assignments are clamped, so 5 becomes 10 and 300 becomes 250; the initial 80
            // bypasses the setter but lies inside the range.
            field = value.coerceIn(minSpacing, maxSpacing)
        }

    fun setDrawer(drawer: FrameDrawer) {
        this.drawer = drawer
    }

    /**
     * Only the drawer's class enters the hash, so swapping in another drawer of the same class, or
     * changing its paints, leaves the hash unchanged.
     */
    override fun countDrawHashCode(timeMks: Long): Int = super.countDrawHashCode(timeMks) +
        spacing.hashCode() +
        rect.hashCode() +
        drawer::class.java.hashCode()

    init {
        // Right and bottom are the position plus width and height, so w and h act as sizes.
        rect.set(x, y, x + w, y + h)
    }

    /**
     * Left and top stay fixed; only right and bottom move.
     */
    fun setSize(w: Float, h: Float) {
        rect.right = rect.left + w
        rect.bottom = rect.top + h
    }

    /**
     * The drawers shown inset the RectF they receive, so the reusable bounds object is refilled by
     * getBounds before every call.
     */
    override fun drawSimple(canvas: Canvas, timeMks: Long) {
        getBounds(bounds)
        drawer.drawFrame(canvas, bounds, spacing)
    }

    companion object {
        const val minSpacing = 10f
        const val maxSpacing = 250f
    }
}
