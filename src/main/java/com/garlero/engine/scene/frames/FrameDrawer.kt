/*
 * Strategy for drawing a frame inside a rectangle with a given spacing.
 */
package com.garlero.engine.scene.frames

import android.graphics.Canvas
import android.graphics.RectF

interface FrameDrawer {

    fun drawFrame(canvas: Canvas, frame: RectF, spacing: Float)
}
