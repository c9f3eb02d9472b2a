/*
 * Opens the text editor on either an existing stage label or a new one. An existing label goes to
 * the editor as a copy, while the original is hidden and stored in the view model. Otherwise a new
 * label is created with the default font file, or with null when no font file is found.
 */
package com.garlero.boomerang.editor

import com.garlero.engine.scene.text.StageLabel
import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import com.ixnerex.fontly.FontsVM

import kotlinx.coroutines.flow.firstOrNull

internal class TargetLabelLoader(
    private val targetLabel: StageLabel?,
    private val fontsVM: FontsVM,
    private val textVM: TextEditVM,
    private val vm: BoomerangEditorVM,
    private val textState: TextEditorState
) {

    suspend fun load() {
        if (targetLabel != null) {
            // The editor works on a copy while the original stays hidden on stage
            textVM.setTarget(targetLabel.copy())
            targetLabel.hidden = true
            vm.targetLabel = targetLabel
            textState.setVisibility(true)
        } else {
            // firstOrNull takes only the first emitted default font and gives null if the flow
            // completes without emitting.
            val font = fontsVM.defaultFont().firstOrNull()
            val typeface = font?.let { fontsVM.getFontFile(it.id) }
            if (typeface != null) {
                textVM.createLabelAndSetTarget(typeface)
            } else {
                textVM.createLabelAndSetTarget(null)
            }
            textState.setVisibility(true)
        }
    }
}
