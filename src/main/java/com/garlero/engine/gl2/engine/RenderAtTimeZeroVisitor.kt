/*
 * Calls engine.render(0) for each visited clip that draws at time zero.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal class RenderAtTimeZeroVisitor(
    private val engine: RenderEngine,
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        if (clip.hasRenderAtTime(0L)) {
            engine.render(0L)
        }
    }
}
