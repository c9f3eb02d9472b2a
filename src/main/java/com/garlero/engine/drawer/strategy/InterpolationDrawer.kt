/*
 * Passes progress through an Android Interpolator before handing it to the wrapped drawer. Drawing
 * and hashing both use the interpolated value, so they stay in step.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas
import android.view.animation.Interpolator
import com.garlero.engine.drawer.Drawer

class InterpolationDrawer(val interpolator: Interpolator, val delegate: Drawer) : Drawer {
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        delegate.drawFrame(interpolator.getInterpolation(progress), canvas, time)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return delegate.countDrawHashCode(interpolator.getInterpolation(progress), time)
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return if (super.isHotSwapableWith(drawer)) {
            drawer as InterpolationDrawer
            // `and` does not short-circuit, so both sides are evaluated. Interpolators match by
            // class alone, e.g. two AccelerateInterpolators with different factors count as
            // compatible.
            delegate.isHotSwapableWith(drawer.delegate) and
                    (interpolator.javaClass == drawer.interpolator.javaClass)
        } else {
            false
        }
    }
}
