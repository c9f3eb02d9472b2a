/*
 * Paints the current stage onto a canvas-backed texture and draws it as an overlay.
 * renderDecorated records progress and time, and drawOffscreen hashes them through the stage
 * drawer to decide whether the canvas must be repainted. Unchanged frames reuse the last texture.
 */
package com.garlero.engine.gl2.drawer.decorator

import android.graphics.Canvas
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.gl2.drawer.CanvasTextureDrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState

class CanvasOverlayDecorator : CanvasTextureDrawer(), Decorator {

    private var stageDrawer: StageDrawer? = null
    /**
     * Hash of the last frame painted successfully; -1 means none, and setNewSize resets it so the
     * resized texture is repainted.
     */
    private var readyHash = -1
    private var progress = 0f
    private var timeRelative = 0L

    override fun setNewSize(width: Int, height: Int) {
        super.setNewSize(width, height)
        readyHash = -1
    }

    override fun canvasDraw(c: Canvas, progress: Float, time: Long) {
        stageDrawer?.drawFrame(progress, c, time)
    }

    override fun drawOffscreen(): Boolean {
        val hash = stageDrawer?.countDrawHashCode(progress, timeRelative) ?: 0
        if (readyHash != hash) {
            super.setHash(hash)

            // readyHash advances only on a successful repaint, so a failed one is retried on the
            // next call; a null stage drawer hashes to 0.
            if (super<CanvasTextureDrawer>.drawOffscreen()) {
                // success redraw
                readyHash = hash
            }
        }

        return true
    }

    override fun renderDecorated(
        targetDrawer: GLDrawer,
        dependency: Decorator?,
        progress: Float,
        timeRelative: Long,
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        this.progress = progress
        this.timeRelative = timeRelative
        setProgress(progress, timeRelative)
        draw(posX, posY, width, height, !flipY, scaleX, scaleY, translateX, translateY, setRenderTarget)
    }

    override fun mutateState(state: ChangeState) {
        if (state is ChangeState.UpdateStageState) {
            stageDrawer = StageDrawer(state.stage)
        }
    }
}
