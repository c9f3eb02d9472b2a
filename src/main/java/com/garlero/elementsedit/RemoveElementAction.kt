/*
 * Removes one element from the stage held in a Compose state.
 */
package com.garlero.elementsedit

import androidx.compose.runtime.State
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement

internal class RemoveElementAction(
    private val element: StageElement,
    private val stageState: State<Stage>
) : () -> Unit {
    override fun invoke() {
        // The state is read at invoke time, so a stage replaced after construction is used.
        stageState.value.removeElement(element)
    }
}
