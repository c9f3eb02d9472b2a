/*
 * Forwards every list emitted by the stage's elementsFlow to the collector, suspending until that
 * flow completes.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun emitStageElements(
    collector: FlowCollector<List<StageElement>>,
    stage: Stage
) {
    collector.emitAll(stage.elementsFlow)
}
