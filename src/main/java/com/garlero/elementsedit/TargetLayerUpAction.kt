/*
 * Calls targetLayerUp on the stage currently held in stageState, read at invocation time.
 */
package com.garlero.elementsedit

import androidx.compose.runtime.State
import com.garlero.engine.scene.Stage

internal class TargetLayerUpAction(private val stageState: State<Stage>) : () -> Unit {
    override fun invoke() {
        stageState.value.targetLayerUp()
    }

}
