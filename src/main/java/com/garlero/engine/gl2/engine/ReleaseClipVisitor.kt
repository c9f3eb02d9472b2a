package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

/**
 * Releases clip resources.
 */
internal val ReleaseClipVisitor: (RenderClipBasic, String) -> Unit = { clip, _ ->
    clip.release()
}
