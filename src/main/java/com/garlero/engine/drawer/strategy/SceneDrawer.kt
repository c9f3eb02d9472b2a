/*
 * Draws a list of drawers in list order onto one canvas, so later drawers paint over earlier ones.
 * It also combines the children's hot-swap checks and their draw hash codes.
 */
package com.garlero.engine.drawer.strategy

import android.graphics.Canvas

import com.garlero.engine.drawer.Drawer

class SceneDrawer( val drawers : List<Drawer>): Drawer {

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        drawers.forEach {
            it.drawFrame(progress, canvas,time)
        }
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        if (super.isHotSwapableWith(drawer) ) {
            val sceneDrawerOther = drawer as SceneDrawer
            // Swappable only when both lists have the same size and each child is swappable with
            // the child at the same index. Two empty lists count as swappable.
            if (this.drawers.size==sceneDrawerOther.drawers.size) {
                for ((index, element) in drawers.withIndex()) {
                    if (!element.isHotSwapableWith(sceneDrawerOther.drawers[index])) return false
                }
                return true
            }
        }
        return false
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        // The result is DRAW_HASH_STATIC plus every child's hash, and Int addition wraps silently
        // on overflow.
        var res = DRAW_HASH_STATIC
        drawers.forEach {
            res+=it.countDrawHashCode(progress, time)
        }
        return res
    }
}
