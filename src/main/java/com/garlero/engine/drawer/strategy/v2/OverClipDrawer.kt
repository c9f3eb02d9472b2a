/*
 * Draws drawer1 over the whole canvas, then draws drawer2 only inside the path that clipGetter
 * builds from the canvas rect and progress.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer

class OverClipDrawer (
    val drawer1: Drawer,
    val drawer2: Drawer,
    val clipGetter: SimpleClipStrategy
) : Drawer {

    private val r: RectF = RectF()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        r.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())

        drawer1.drawFrame(progress, canvas, time)

        val overClipPath = clipGetter.getClipPath(r, progress)
        // Restoring in finally removes the clip even if drawer2 throws, so later drawing is not
        // clipped.
        val saveCnt = canvas.save()
        canvas.clipPath(overClipPath)
        try {
            drawer2.drawFrame(progress, canvas, time)
        } finally {
            canvas.restoreToCount(saveCnt)
        }
    }
}
