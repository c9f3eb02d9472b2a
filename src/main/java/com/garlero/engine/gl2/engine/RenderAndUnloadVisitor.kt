/*
 * Draws each clip that is active at the given time into the target. It then lets every visited
 * clip check whether to unload resources, whether or not that clip drew.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.clip.RenderClipBasic

internal class RenderAndUnloadVisitor(
    private val time: Long,
    private val engine: RenderEngine,
    private val sync: Boolean,
    private val target: IRenderTarget?,
    private val flipY: Boolean,
) : (RenderClipBasic, String) -> Unit {

    /**
     * For example, a clip starting at 2000 and lasting 3000 on a 5000-long timeline still renders
     * at time 5000.
     */
    override fun invoke(clip: RenderClipBasic, id: String) {
        // Also draws a clip whose end falls exactly on the end of the whole timeline.
        if (clip.hasRenderAtTime(time) ||
            (time == clip.startTime + clip.duration && time == engine.clipControl.duration)
        ) {
            if (!sync) {
                clip.isReadyToDraw
            }
            clip.render(time, target, flipY)
        }
        clip.checkUnloadResources(time)
    }
}
