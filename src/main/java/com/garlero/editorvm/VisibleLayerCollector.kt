/*
 * Passes each emitted list downstream after keeping only the elements for which the view model's
 * visibleLayerElement check is true.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.StageElement

import kotlinx.coroutines.flow.FlowCollector

class VisibleLayerCollector(
    private val collector: FlowCollector<List<StageElement>>,
    private val vm: BasicEditorVM
) : FlowCollector<List<StageElement>> {
    override suspend fun emit(value: List<StageElement>) {
        // Order is kept, and a list with no visible elements is still emitted as an empty list.
        val filteredElements = value.filter { el: StageElement ->
            with(vm) { el.visibleLayerElement() }
        }
        collector.emit(filteredElements)
    }
}
