/*
 * Wraps an upstream flow of element lists so collectors receive only visible-layer elements.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.StageElement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleLayersFlow(
    private val upstream: Flow<List<StageElement>>,
    private val vm: BasicEditorVM
) : Flow<List<StageElement>> {
    override suspend fun collect(collector: FlowCollector<List<StageElement>>) {
        // Each collect makes a new filtering collector and re-collects upstream.
        upstream.collect(VisibleLayerCollector(collector, vm))
    }
}
