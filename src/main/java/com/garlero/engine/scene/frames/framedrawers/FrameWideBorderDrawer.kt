/*
 * Draws the frame as one thick stroke on the unchanged bounds instead of insetting them. The
 * stroke width is set to twice the spacing on every call, overwriting the initial 4f. Because
 * strokes are centred on the edge, spacing 80 gives a 160px band that reaches 80px inside the
 * bounds, matching where the other drawers put their inset outline.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer

class FrameWideBorderDrawer : FrameDrawer {
    private val rectPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    override fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float) {
        rectPaint.strokeWidth = spacing * 2
        canvas.drawRect(frame, rectPaint)
    }
}
