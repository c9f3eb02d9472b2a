/*
 * Two-argument callback that releases the given clip and ignores its String argument.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal object ReleaseClipAction : Function2<RenderClipBasic, String, Unit> {
    override fun invoke(clip: RenderClipBasic, it: String) {
        clip.release()
    }
}
