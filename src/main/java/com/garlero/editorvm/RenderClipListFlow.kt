/*
 * Turns a flow of render clips into a flow of lists by collecting the source through the wrapping
 * collector, so each clip arrives as a one-element list.
 */
package com.garlero.editorvm

import com.garlero.engine.gl2.clip.RenderClip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RenderClipListFlow(private val source: Flow<RenderClip>) : Flow<List<RenderClip>> {
    override suspend fun collect(collector: FlowCollector<List<RenderClip>>) =
        source.collect(RenderClipListCollector(collector))
}
