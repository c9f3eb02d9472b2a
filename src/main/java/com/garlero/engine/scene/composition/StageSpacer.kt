/*
 * Invisible element that only reserves w by h of space at the origin, so a horizontal row moves
 * past it.
 */
package com.garlero.engine.scene.composition

import android.graphics.Canvas
import com.garlero.engine.scene.BasicStageElement

/**
 * Пустое пространство
 */
class StageSpacer(
    w: Float = 0f,
    h: Float = 0f
) : BasicStageElement(0f, 0f) {

    init {
        rect.set(0f, 0f, w, h)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
    }

}
