/*
 * Asks each clip to check unloading at one fixed time.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

internal val UnloadResourcesVisitor: (RenderClipBasic, String) -> Unit = { clip, _ ->
    clip.checkUnloadResources(10_000_000L)
}
