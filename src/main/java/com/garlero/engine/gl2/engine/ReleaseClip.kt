/*
 * Suspending wrapper that asks the given clip to release itself.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal suspend fun releaseClip(clip: RenderClipBasic) {
    clip.release()
}
