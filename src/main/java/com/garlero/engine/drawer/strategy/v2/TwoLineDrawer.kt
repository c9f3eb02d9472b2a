/*
 * Runs the wrapped drawer twice at 0.5 ± progress/2, so both passes start at 0.5 and spread to 0
 * and 1.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas

import com.garlero.engine.drawer.Drawer

class TwoLineDrawer(private val drawer: LineDrawer2) : Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        drawer.drawFrame(progress / 2 + 0.5f, canvas, time)
        drawer.drawFrame(0.5f - progress / 2, canvas, time)
    }

}
