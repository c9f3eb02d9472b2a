/*
 * Plays the wrapped drawer forward over the first half of progress and backward over the second
 * half. Drawing and hashing remap progress the same way, so the hash matches the picture.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class ForwardBackwardDrawer(val delegate: Drawer) : Drawer {
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // E.g. 0.25 maps to 0.5 and 0.75 maps to 0.5; 0.5 maps to 1 through the else branch, and 1
        // maps to 0.
        if (progress < 0.5f) {
            delegate.drawFrame(progress * 2f, canvas, time)
        } else {
            delegate.drawFrame(2f - progress * 2f, canvas, time)
        }
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return if (progress < 0.5f) {
            delegate.countDrawHashCode(progress * 2f, time)
        } else {
            delegate.countDrawHashCode(2f - progress * 2f, time)
        }
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return if (super.isHotSwapableWith(drawer)) {
            // The cast throws if drawer is of another class; after it, compatibility depends on
            // the wrapped drawers.
            val other: ForwardBackwardDrawer = drawer as ForwardBackwardDrawer
            delegate.isHotSwapableWith(other.delegate)
        } else {
            false
        }
    }

}
