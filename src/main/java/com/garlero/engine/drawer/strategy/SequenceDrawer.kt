/*
 * Plays its delegates one after another across the progress range. Each delegate gets an equal
 * slice, and progress inside that slice is rescaled to 0..1 before the call.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas

import com.garlero.engine.drawer.Drawer

class SequenceDrawer(vararg val delegates : Drawer) : Drawer {


    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        if (delegates.isNotEmpty()) {
            // With 4 delegates the slice is 0.25, so progress 0.6 picks index 2 with local
            // progress (0.6 % 0.25) / 0.25 = 0.4. At progress 1.0 the index is 4, getOrNull
            // returns null and nothing is drawn.
            val sinPortion = 1f/delegates.size
            val _progressX = (progress%sinPortion) / sinPortion
            delegates.getOrNull((progress/sinPortion).toInt())?.
            drawFrame(_progressX, canvas, time)
        }
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        // Uses the same slice mapping as drawFrame, and falls back to DRAW_HASH_STATIC when there
        // are no delegates or progress lands past the last slice.
        var res = DRAW_HASH_STATIC
        if (delegates.isNotEmpty()) {
            val sinPortion = 1f/delegates.size
            val _progressX = (progress%sinPortion) / sinPortion
            res = delegates.getOrNull((progress/sinPortion).toInt())?.
            countDrawHashCode(_progressX, time) ?: DRAW_HASH_STATIC
        }
        return res
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

}
