/*
 * Splits the canvas between two drawers using clip paths from a ClipPathStrategy2. It runs the
 * clip transition twice over one progress range. Crossing the midpoint flips the order flag, which
 * swaps the regions given to drawer1 and drawer2. The same Segment object is passed to every
 * getClipPath call.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.drawer.strategy.v2.ClipPathStrategy2
import com.garlero.engine.geometry.Segment

class RepeatReplaceDrawer(
    val clipPathStrategy: ClipPathStrategy2,
    val drawer1: Drawer,
    val drawer2: Drawer,
) : Drawer {

    private val bounds = RectF()
    private var progr = 0f
    private var segment = Segment()
    private var order = true

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return super.countDrawHashCode(progress, time)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        bounds.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Twice-speed progress wrapped to 0..1, e.g. 0.3 gives 0.6 and 0.7 gives 0.4; exactly 1.0
        // wraps to 0.
        progr = 2 * progress % 1f
        order = progress >= .5f
        val clipPath = clipPathStrategy.getClipPath(bounds, progr, order, segment)
        // Save, clip and restore confine the first clip to drawer1, so the second clip starts from
        // the unclipped canvas.
        var t = canvas.save()
        canvas.clipPath(clipPath)
        try {
            drawer1.drawFrame(progr, canvas, time)
        } finally {
            canvas.restoreToCount(t)
        }
        // Same progress with the order flag inverted asks the strategy for the other drawer's
        // region.
        val clipPath2 = clipPathStrategy.getClipPath(bounds, progr, !order, segment)
        t = canvas.save()
        canvas.clipPath(clipPath2)
        try {
            drawer2.drawFrame(progr, canvas, time)
        } finally {
            canvas.restoreToCount(t)
        }
    }
}
