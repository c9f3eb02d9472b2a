/*
 * Hands each clip the engine's preview target for resizing, and that target must be non-null when
 * visited.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal class TargetSizeUpdateVisitor(
    private val engine: RenderEngine
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        clip.onTargetSizeChanged(engine.mPreviewTarget!!)
    }
}
