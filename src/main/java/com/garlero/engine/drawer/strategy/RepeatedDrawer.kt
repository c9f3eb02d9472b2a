/*
 * Cycles the wrapped drawer's progress `times` times over one outer progress range. Drawing and
 * hashing both use this remapped value.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class RepeatedDrawer(val times: Float, val delegate: Drawer) : Drawer {
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // E.g. times 3 at progress 0.5 gives 1.5 % 1 = 0.5. Progress 1 gives 0, so the final frame
        // shows the start, and a fractional times such as 1.5 ends mid-cycle.
        delegate.drawFrame(progress * times % 1f, canvas, time)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return delegate.countDrawHashCode(progress * times % 1f, time)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return if (super.isHotSwapableWith(drawer)) {
            drawer as RepeatedDrawer
            (drawer.times == times) && delegate.isHotSwapableWith(drawer.delegate)
        } else {
            false
        }
    }
}
