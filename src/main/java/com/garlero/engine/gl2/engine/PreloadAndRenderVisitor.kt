/*
 * For one fixed time, each clip first checks its preloads, then pre-renders only if it draws at
 * that time.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal class PreloadAndRenderVisitor(
    private val time: Long,
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        clip.checkPreloadResources(time)
        if (clip.hasRenderAtTime(time)) {
            clip.preRender(time)
        }
    }
}
