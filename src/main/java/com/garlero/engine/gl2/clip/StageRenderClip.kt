/*
 * Keeps an offscreen canvas texture in step with a stage drawer and draws it as a clip. Before
 * each frame it hashes the stage for the current progress and time. Only when that hash changes
 * does it hand the hash to the drawer and repaint offscreen, and the new hash is cached only once
 * a repaint actually ran, so a refused repaint is retried on the next frame. Resizing clears the
 * cache, and readiness checks trigger further offscreen passes until the drawer reports ready.
 */
package com.garlero.engine.gl2.clip

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.drawer.CanvasTextureDrawer
import com.garlero.engine.gl2.drawer.GLDrawer

/**
 * Clip that renders the stage produced by [canvasDrawer] through an offscreen canvas texture
 */
class StageRenderClip constructor(
    drawerFactory: DrawerFactory,
    private val canRender: () -> Boolean = {true},
    private val canvasDrawer: () -> Drawer,
    private val duration: Long = 0
) : RenderClip(drawerFactory, 0, 0) {

    // Hash of the stage last painted offscreen; -1 forces a repaint on the next pre-render.
    private var stageHash: Int = -1

    override fun onPreRender(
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
        translateY: Float
    ) {
        if (!canRender()) return
        val newStageHash = canvasDrawer().countDrawHashCode(progress, timeRelative)
        if (stageHash != newStageHash) {
            (drawer as? CanvasTextureDrawer)?.setHash(newStageHash)
            if (loaded) {
                // A CanvasTextureDrawer returns false while an earlier posted frame is still
                // unlatched, so the cached hash stays stale and the repaint is tried again.
                if (drawer?.drawOffscreen() == true) {
                    stageHash = newStageHash
                }
            }
        }
    }

    override fun reloadDrawersForNewSize(width: Int, height: Int) {
        super.reloadDrawersForNewSize(width, height)
        // Freshly sized drawers hold no painted stage, so the cache is reset to force a repaint.
        stageHash = -1
    }

    override fun render(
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
        target: IRenderTarget
    ) {
        if (!canRender()) return
        // The offscreen texture is always drawn with flipY true, whatever the caller passed.
        super.render(
            progress,
            timeRelative,
            posX,
            posY,
            width,
            height,
            true,
            scaleX,
            scaleY,
            translateX,
            translateY,
            target
        )
    }

    override fun isReadyToDraw(): Boolean {
        val ready = drawer?.isReadyToDraw() ?: false
        if (!ready && canRender()) {
            drawer?.drawOffscreen()
        }
        return ready
    }

    override fun getDuration(): Long = duration

    override fun hasRenderAtTime(time: Long): Boolean = true
}
