/*
 * Passes a clipboard-copy action to the premium-feature gate instead of copying directly, so
 * onPremiumFeature decides whether and when the copy runs.
 */
package com.garlero.elementsedit

import androidx.compose.material.SnackbarHostState
import com.garlero.editorvm.BasicEditorVM
import com.garlero.engine.scene.StageElement

internal class PremiumCopyAction(
    private val onPremiumFeature: (() -> Unit) -> Unit,
    private val vm: BasicEditorVM,
    private val element:StageElement,
    private val snackbarHostState: SnackbarHostState,
    private val messageCopiedOK: String,
    private val messageCopiedNotOK: String,
) : () -> Unit {
    override fun invoke() {
        // A new CopyToClipboardAction is built on each invoke.
        onPremiumFeature(CopyToClipboardAction(vm, element, snackbarHostState, messageCopiedOK, messageCopiedNotOK))
    }
}
