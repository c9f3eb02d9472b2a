/*
 * Adds a copy of each non-null element held in the label, collage and sticker states to the stage
 * held in stageState, in that order. A null state is skipped, so one call adds zero to three
 * copies.
 */
package com.garlero.elementsedit

import androidx.compose.runtime.State
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel

internal class AddCopiedElementsAction(
    private val labelState: State<StageLabel?>,
    private val stageState: State<Stage>,
    private val collageState: State<CollageElement?>,
    private val stickerState: State<StageSticker?>
) : () -> Unit {
    override fun invoke() {
        labelState.value?.let {
            // The stage is read from its state at each add, not captured when the action is built.
            stageState.value.addElement(it.copy())
        }
        collageState.value?.let {
            stageState.value.addElement(it.copy())
        }
        stickerState.value?.let {
            stageState.value.addElement(it.copy())
        }
    }
}
