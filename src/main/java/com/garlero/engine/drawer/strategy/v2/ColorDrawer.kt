/*
 * Fills the whole canvas with one fixed color on each frame, ignoring progress and time.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer

class ColorDrawer(val color: Int)  : Drawer {
    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        canvas.drawColor(color)
    }
}
