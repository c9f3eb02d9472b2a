/*
 * Draws one rounded rectangle inset by the spacing, with corner radius 120. It uses a 20px stroke
 * and a 50px-blur shadow centred on the stroke, both in white with setColorOpacity(0.5f) applied,
 * which gives a soft glowing border.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer
import com.garlero.engine.util.color.setColorOpacity

class FrameRoundedDrawer : FrameDrawer {

    private val rectPaint: Paint = Paint().apply {
        color = Color.WHITE.setColorOpacity(0.5f)
        strokeWidth = 20f
        style = Paint.Style.STROKE
        setShadowLayer(50f, 0f, 0f, Color.WHITE.setColorOpacity(0.5f))
    }

    private val roundedRadius = 120f

    override fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float) {
        frame.inset(spacing, spacing)
        canvas.drawRoundRect(frame, roundedRadius, roundedRadius, rectPaint)
    }
}
