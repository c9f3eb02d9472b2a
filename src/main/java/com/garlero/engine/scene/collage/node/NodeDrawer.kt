/*
 * Contract for drawing node content through a matrix within bounds, with adjustable scale and
 * translation.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

interface NodeDrawer {

    val matrix: Matrix

    val bounds: RectF

    fun setBounds(r: RectF)

    fun setScale(value: Float)

    fun getScale(): Float

    fun draw(canvas: Canvas)

    fun translate(dx: Float, dy: Float)

    /**
     * Implementations that don't override this report id 0.
     */
    fun getNodeId() = 0
}
