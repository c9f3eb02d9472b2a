/*
 * Saves the current label if one is set, otherwise the stage element, through the view model, then
 * reports the outcome in a snackbar. Both paths share the same success and failure messages.
 */
package com.garlero.elementsedit

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel

internal class SaveLabelOrElementAction(
    private val vm: BasicEditorVM,
    private val element:StageElement,
    private val labelState: State<StageLabel?>,
    private val snackbarHostState: SnackbarHostState,
    private val messageOK: String,
    private val messageNotOK: String,
) : () -> Unit {
    override fun invoke() {
        // When labelState holds a label, only the label is saved and the element is ignored.
        if (labelState.value != null) vm.saveLabel(labelState.value, { ok:Boolean -> SaveLabelResultSnackbar.show(snackbarHostState, messageOK, messageNotOK, ok)})
        else vm.saveElement((element as BasicStageElement), { ok -> SaveElementResultSnackbar.show(snackbarHostState, messageOK, messageNotOK, ok) })
    }
}
