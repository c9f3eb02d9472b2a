/*
 * Extension helpers that wrap a Drawer in a progress-remapping decorator and return the new
 * wrapper, so calls chain. In d.repeat(2f).twoWay(), the last call is outermost, so progress is
 * folded first and then repeated.
 */
package com.garlero.engine.drawer.strategy

import android.view.animation.Interpolator
import com.garlero.engine.drawer.Drawer

fun Drawer.repeat(times: Float): Drawer {
    return RepeatedDrawer(times, this)
}

fun Drawer.twoWay(): Drawer {
    return ForwardBackwardDrawer(this)
}

fun Drawer.inverse(): Drawer {
    return InverseDrawer(this)
}

fun Drawer.interpolate(interPolator: Interpolator): Drawer {
    return InterpolationDrawer(interPolator, this)
}
