/*
 * Copies one stage element to the clipboard through the view model, then shows the success or
 * failure text in a snackbar.
 */
package com.garlero.elementsedit

import androidx.compose.material.SnackbarHostState
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement

internal class CopyToClipboardAction(
    private val vm: BasicEditorVM,
    private val element: StageElement,
    private val snackbarHostState: SnackbarHostState,
    private val messageCopiedOK: String,
    private val messageCopiedNotOK: String
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the element is not a BasicStageElement.
        vm.copyToClipboard((element as BasicStageElement),
            { ok -> CopyResultSnackbar.show(snackbarHostState, messageCopiedOK, messageCopiedNotOK, ok) }
        )
    }
}
