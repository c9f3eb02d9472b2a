/*
 * Draws a wrapped drawer clipped to one part of the canvas. The direction sets the progress
 * segment across the canvas bounds, and the strategy turns it into a clip path. The clip is
 * applied only around the inner drawFrame call.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

class ClipPathDrawer2(
    val secondPart : Boolean = true,
    val clipPathStrategy : ClipPathStrategy2,
    val drawer : Drawer,
    val direction: Direction
) : Drawer {

    private val rect = RectF()
    val line = BasicLineStrategy2(line = Line(PointF(0f,0f), PointF(10f, 10f)))
    private var segment = Segment()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        rect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        // The direction writes the segment's points in place before the strategy reads them.
        direction.setProgressSegment(rect, segment.p1, segment.p2)
        val clipPath = clipPathStrategy.getClipPath(rect, progress, secondPart, segment)
        val saved = canvas.save()
        canvas.clipPath(clipPath)
        // The finally block restores the saved canvas state even if the inner drawer throws, so
        // the clip does not carry over to later drawing on this canvas.
        try {
            drawer.drawFrame(progress, canvas, time)
        }finally {
            canvas.restoreToCount(saved)
        }
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return super.countDrawHashCode(progress, time)
    }
}
