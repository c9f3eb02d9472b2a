/*
 * Draws a single 4px white outline inset from the bounds by the spacing, so a 1000x800 frame with
 * spacing 80 is outlined at 80..920 by 80..720.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer

class FrameBasicDrawer : FrameDrawer {
    private val rectPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    override fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float) {
        frame.inset(spacing, spacing)
        canvas.drawRect(frame, rectPaint)
    }
}
