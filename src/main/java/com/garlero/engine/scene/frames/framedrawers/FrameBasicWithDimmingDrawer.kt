/*
 * Dims everything outside an inset rectangle, then outlines it with a thin stroke and puts thicker
 * L-shaped brackets on its four corners. The shared path is reset before each bracket, so each
 * corner is drawn as its own two-segment path.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer

class FrameBasicWithDimmingDrawer : FrameDrawer {
    private val path: Path = Path()

    val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    val paintBold: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 8f
    }

    private val lineLen = 80f

    override fun drawFrame(canvas: Canvas, r: RectF, spacing: Float) {
        r.inset(spacing, spacing)
        canvas.save()
        // clipOutRect excludes the inset area, so drawColor only darkens the margin outside it;
        // the colour's 0x70 alpha keeps the content partly visible.
        canvas.clipOutRect(r)
        // dim everything outside the frame
        canvas.drawColor(0x70000000)
        // Restoring drops the clip before the outline is drawn, because strokes are centred on the
        // edge of r and half of each stroke would otherwise be clipped away.
        canvas.restore()
        canvas.drawRect(r, paint)

        // Each bracket has two 80px arms meeting at a corner, drawn with the 8px round-join paint.
        // For a top-left corner at (80,80), the path runs from (80,160) up to (80,80) and then
        // across to (160,80).
        path.reset()
        path.moveTo(r.left, r.top + lineLen)
        path.lineTo(r.left, r.top)
        path.lineTo(r.left + lineLen, r.top) //┌
        canvas.drawPath(path, paintBold)

        path.reset()
        path.moveTo(r.right, r.top + lineLen)
        path.lineTo(r.right, r.top)
        path.lineTo(r.right - lineLen, r.top) //┐
        canvas.drawPath(path, paintBold)

        path.reset()
        path.moveTo(r.left, r.bottom - lineLen)
        path.lineTo(r.left, r.bottom)
        path.lineTo(r.left + lineLen, r.bottom) //└
        canvas.drawPath(path, paintBold)

        path.reset()
        path.moveTo(r.right, r.bottom - lineLen)
        path.lineTo(r.right, r.bottom)
        path.lineTo(r.right - lineLen, r.bottom) //┘
        canvas.drawPath(path, paintBold)
    }
}
