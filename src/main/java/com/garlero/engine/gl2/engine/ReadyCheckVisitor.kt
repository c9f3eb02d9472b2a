/*
 * Clears a shared flag when any clip drawing at the given time is not ready. It never sets the
 * flag, so callers must start it as true.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic
import kotlin.jvm.internal.Ref

internal class ReadyCheckVisitor(
    private val time: Long,
    private val allReady: Ref.BooleanRef,
) : (RenderClipBasic, String) -> Unit {

    override fun invoke(clip: RenderClipBasic, id: String) {
        if (clip.hasRenderAtTime(time) && !clip.isReadyToDraw) {
            allReady.element = false
        }
    }
}
