/*
 * Draws an inset outline with filled square handles on its four corners and at the midpoints of
 * its four sides. The centre is read before the inset, and the outline is drawn before the handles
 * so that the handles cover it where they overlap.
 */
package com.garlero.engine.scene.frames.framedrawers

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.garlero.engine.scene.frames.FrameDrawer

class FrameBasicWithPointsDrawer : FrameDrawer {
    private val borderRectPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /**
     * Fill style, so each handle is a solid square rather than an outline.
     */
    private val pointRectPaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Half the side of a handle: each square spans 12px on both sides of its anchor point, so it
     * is 24px wide and extends half outside the outlined rectangle, into the spacing margin.
     */
    private val pointRecSize = 12f

    override fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float) {
        // The side-center markers sit at the frame's center, which the inset below keeps.
        val halfHeight = frame.centerY()
        val halfWidth = frame.centerX()
        // Example: a frame of 0,0,1000,800 with spacing 80 becomes 80,80,920,720 while the centre
        // stays at (500,400), so the top-left handle covers 68..92 on both axes and the top-centre
        // handle covers 488..512 by 68..92.
        frame.inset(spacing, spacing)
        val left = frame.left
        val top = frame.top
        val right = frame.right
        val bottom = frame.bottom

        // The 4px outline is stroked first; the eight handle rectangles that follow are filled on
        // top of it.
        canvas.drawRect(frame, borderRectPaint)

        //corner top left
        canvas.drawRect(
            left - pointRecSize,
            top - pointRecSize,
            left + pointRecSize,
            top + pointRecSize,
            pointRectPaint
        )

        //corner top right
        canvas.drawRect(
            right - pointRecSize,
            top - pointRecSize,
            right + pointRecSize,
            top + pointRecSize,
            pointRectPaint
        )

        //corner bottom right
        canvas.drawRect(
            right - pointRecSize,
            bottom - pointRecSize,
            right + pointRecSize,
            bottom + pointRecSize,
            pointRectPaint
        )

        //corner bottom left
        canvas.drawRect(
            left - pointRecSize,
            bottom - pointRecSize,
            left + pointRecSize,
            bottom + pointRecSize,
            pointRectPaint
        )

        //right side center
        canvas.drawRect(
            right - pointRecSize,
            halfHeight - pointRecSize,
            right + pointRecSize,
            halfHeight + pointRecSize,
            pointRectPaint
        )

        //left side center
        canvas.drawRect(
            left - pointRecSize,
            halfHeight - pointRecSize,
            left + pointRecSize,
            halfHeight + pointRecSize,
            pointRectPaint
        )

        //bottom center
        canvas.drawRect(
            halfWidth - pointRecSize,
            bottom - pointRecSize,
            halfWidth + pointRecSize,
            bottom + pointRecSize,
            pointRectPaint
        )

        //top center
        canvas.drawRect(
            halfWidth - pointRecSize,
            top - pointRecSize,
            halfWidth + pointRecSize,
            top + pointRecSize,
            pointRectPaint
        )
    }
}
