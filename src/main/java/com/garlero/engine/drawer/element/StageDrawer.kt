/*
 * Renders a Stage scaled from its viewport size to the canvas size. When the stage is null, it
 * draws nothing and adds nothing to the hash.
 */
package com.garlero.engine.drawer.element

import android.graphics.Canvas
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.scene.Stage

class StageDrawer(val stage: Stage?) : Drawer {

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        stage?.let {
            // Each axis scales on its own, so the aspect ratio can stretch, e.g. a 1000-unit
            // viewport on a 2000 px canvas gives 2.
            val wScale = canvas.width / stage.viewPortWidth
            val hScale = canvas.height / stage.viewPortHeight
            // Restoring in finally keeps the scale from leaking into later drawing, even if
            // stage.draw throws.
            val t = canvas.save()
            try {
                canvas.scale(wScale, hScale, 0f, 0f)
                stage.draw(canvas, time)
            } finally {
                canvas.restoreToCount(t)
            }
        }
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return DRAW_HASH_STATIC + (stage?.getDrawHashCode(time) ?: 0)
    }

}
