package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.clip.RenderClipBasic

/**
 * Layer decides draw order; clips are sorted ascending, so higher layers are drawn later and
 * appear on top.
 */
data class ClipWrapper(
    val clip: RenderClipBasic, // clip object
    val id: String, // clip id
    val layer: Int = 1 // layer, higher number mean upper
)
