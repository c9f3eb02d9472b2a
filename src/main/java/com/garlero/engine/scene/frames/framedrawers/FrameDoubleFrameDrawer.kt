/*
 * Draws two concentric 2px white outlines: the outer one inset by the spacing and the inner one a
 * further 20px inside. The same RectF is inset twice, so the two steps must stay in order; with
 * spacing 80 on 1000x800 the outlines sit at 80..920 and 100..900.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer

class FrameDoubleFrameDrawer : FrameDrawer {
    private val rectPaint: Paint = Paint().apply {
        color = Color.WHITE
            strokeWidth = 2f
            style = Paint.Style.STROKE
    }

    private val borderDistance = 20f

    override fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float) {
        frame.inset(spacing, spacing)
        canvas.drawRect(frame, rectPaint)
        frame.inset(borderDistance, borderDistance)
        canvas.drawRect(frame, rectPaint)
    }
}
