/*
 * Runs the wrapped drawer with progress reversed as 1 - progress, in both drawing and hashing, so
 * 0.2 becomes 0.8.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class InverseDrawer(val delegate: Drawer) : Drawer {
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        delegate.drawFrame(1 - progress, canvas, time)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return delegate.countDrawHashCode(1 - progress, time)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return if (super.isHotSwapableWith(drawer)) {
            drawer as InverseDrawer
            // Compatible only when the base check passes and the wrapped drawers are compatible.
            delegate.isHotSwapableWith(drawer.delegate)
        } else {
            false
        }
    }
}
