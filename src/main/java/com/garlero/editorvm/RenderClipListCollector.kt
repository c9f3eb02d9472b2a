/*
 * Adapts a collector of clip lists so it can accept single render clips, wrapping each one in a
 * one-element list.
 */
package com.garlero.editorvm

import com.garlero.engine.gl2.clip.RenderClip

import kotlinx.coroutines.flow.FlowCollector

class RenderClipListCollector(private val collector: FlowCollector<List<RenderClip>>) :
    FlowCollector<RenderClip> {
    override suspend fun emit(value: RenderClip) {
        collector.emit(listOf(value))
    }
}
