/*
 * Two-argument callback that points the given clip at the held image saver as its target and
 * ignores the String.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.GLImageSaver
import com.garlero.engine.gl2.clip.RenderClipBasic

internal class SetImageSaverTarget(val glImageSaver: GLImageSaver) : Function2<RenderClipBasic, String, Unit> {
    override fun invoke(clip: RenderClipBasic, i: String) {
        clip.onTargetSizeChanged(glImageSaver)
    }
}
