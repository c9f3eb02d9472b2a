/*
 * Two-argument callback that points the given clip at the held video saver as its target and
 * ignores the String.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.GLVideoSaver
import com.garlero.engine.gl2.clip.RenderClipBasic

internal class SetVideoSaverTarget(val glVideoSaver: GLVideoSaver) : Function2<RenderClipBasic, String, Unit> {
    override fun invoke(clip: RenderClipBasic, i: String) {
        clip.onTargetSizeChanged(glVideoSaver)
    }
}
