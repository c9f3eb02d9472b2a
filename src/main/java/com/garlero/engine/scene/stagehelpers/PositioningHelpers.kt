/*
 * Draws editing guides over a viewport: a dashed rule-of-thirds grid and solid positioner lines on
 * each viewport edge or center line that the target element's transformed bounds lie close to.
 * draw first calls updateFlags, which fills the shared buf rect with the element's bounds and
 * rebuilds the gridFlags bitmask. It then paints the grid and then the positioners, so positioners
 * land on top of the grid. buf and gridFlags are instance state overwritten on every draw call.
 */
package com.garlero.engine.scene.stagehelpers

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.ui.GridFlags

import kotlin.math.abs

class PositioningHelpers {

    companion object {
        /**
         * Distance in canvas units below which an edge or center counts as aligned; the test is
         * strict, so a gap of exactly 10 sets no flag.
         */
        private const val threshold = 10
        private const val lineSize = 3f
        private const val gridLineSize = 2f
        /**
         * Half the positioner stroke, 1.5. Edge lines are inset by it so the 3-unit stroke spans
         * left to left+3 inside the viewport instead of being half outside.
         */
        private const val lineDiff = lineSize / 2f
        const val positionerLineColor = 0xFFFFEC40.toInt()
        const val gridLineColor = 0x90FFFFFF.toInt()
    }

    private val positionerPaint: Paint = Paint().apply {
        this.strokeWidth = lineSize
        this.color = positionerLineColor
        this.style = Paint.Style.STROKE
    }
    /**
     * Scratch rect reused by every updateFlags call, so drawing allocates no new rect.
     */
    private val buf = RectF()

    private val gridPaint: Paint = Paint().apply {
        this.strokeWidth = gridLineSize
        this.color = gridLineColor
        this.style = Paint.Style.STROKE
        // Dashes are 10 units on and 20 off, with the pattern shifted by a phase of 10.
        this.pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 10f)
    }

    /**
     * Bitmask of GridFlags values from the latest updateFlags call; drawPositioners reads it.
     */
    private var gridFlags = 0

    /**
     * The six checks are independent, so several flags can be set at once. Example: with viewport
     * left 0, element left 7 gives |7-0| = 7 < 10 and sets FLAG_GRID_LEFT; element left 10 does
     * not.
     */
    private fun updateFlags(element: BasicStageElement, viewPort: RectF) {
        gridFlags = 0
        element.getBoundsTransformed(buf)
        // A match of horizontal centers sets this flag, which drawPositioners draws as a vertical
        // line through centerX.
        if (abs(buf.centerX() - viewPort.centerX()) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_CENTER_HORIZONTAL
        }
        if (abs(buf.centerY() - viewPort.centerY()) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_CENTER_VERTICAL
        }
        if (abs(buf.left - viewPort.left) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_LEFT
        }
        if (abs(buf.right - viewPort.right) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_RIGHT
        }
        if (abs(buf.top - viewPort.top) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_TOP
        }
        if (abs(buf.bottom - viewPort.bottom) < threshold) {
            gridFlags = gridFlags or GridFlags.FLAG_GRID_BOTTOM
        }
    }

    fun draw(canvas: Canvas, target: BasicStageElement, viewPort: RectF) {
        updateFlags(target, viewPort)

        drawGrid(canvas, viewPort)
        drawPositioners(gridFlags, canvas, viewPort)
    }

    /**
     * Each set flag draws one full-length line across the viewport. Edge lines use lineDiff;
     * center lines sit exactly on the center.
     */
    private fun drawPositioners(flags: Int, canvas: Canvas, viewPort: RectF) {
        if (flags and GridFlags.FLAG_GRID_CENTER_HORIZONTAL != 0) {
            canvas.drawLine(viewPort.centerX(), viewPort.top, viewPort.centerX(), viewPort.bottom, positionerPaint)
        }
        if (flags and GridFlags.FLAG_GRID_CENTER_VERTICAL != 0) {
            canvas.drawLine(viewPort.left, viewPort.centerY(), viewPort.right, viewPort.centerY(), positionerPaint)
        }
        if (flags and GridFlags.FLAG_GRID_LEFT != 0) {
            canvas.drawLine(viewPort.left + lineDiff, viewPort.top, viewPort.left + lineDiff, viewPort.bottom, positionerPaint)
        }
        if (flags and GridFlags.FLAG_GRID_RIGHT != 0) {
            canvas.drawLine(viewPort.right - lineDiff, viewPort.top, viewPort.right - lineDiff, viewPort.bottom, positionerPaint)
        }
        if (flags and GridFlags.FLAG_GRID_TOP != 0) {
            canvas.drawLine(viewPort.left, viewPort.top + lineDiff, viewPort.right, viewPort.top + lineDiff, positionerPaint)
        }
        if (flags and GridFlags.FLAG_GRID_BOTTOM != 0) {
            canvas.drawLine(viewPort.left, viewPort.bottom - lineDiff, viewPort.right, viewPort.bottom - lineDiff, positionerPaint)
        }

    }

    /**
     * Lines fall at 0.333 and 0.666 of each side, offset from the viewport origin. A 900-wide
     * viewport at left 0 gets verticals at 299.7 and 599.4.
     */
    private fun drawGrid(canvas: Canvas, viewPort: RectF) {
        // verticals
        canvas.drawLine(viewPort.left + viewPort.width() * 0.333f, viewPort.top, viewPort.left + viewPort.width() * 0.333f, viewPort.bottom, gridPaint)
        canvas.drawLine(viewPort.left + viewPort.width() * 0.666f, viewPort.top, viewPort.left + viewPort.width() * 0.666f, viewPort.bottom, gridPaint)

        // horizontals
        canvas.drawLine(viewPort.left, viewPort.top + viewPort.height() * 0.333f, viewPort.right, viewPort.top + viewPort.height() * 0.333f, gridPaint)
        canvas.drawLine(viewPort.left, viewPort.top + viewPort.height() * 0.666f, viewPort.right, viewPort.top + viewPort.height() * 0.666f, gridPaint)
    }
}
