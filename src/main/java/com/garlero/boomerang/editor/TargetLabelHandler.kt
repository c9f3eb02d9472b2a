/*
 * Takes the label to edit, which may be null, and runs the suspending TargetLabelLoader in the
 * given coroutine scope so that invoke returns at once.
 */
package com.garlero.boomerang.editor

import com.garlero.engine.scene.text.StageLabel
import com.garlero.textedit.TextEditVM
import com.garlero.textedit.TextEditorState
import com.ixnerex.fontly.FontsVM

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TargetLabelHandler(
    private val scope: CoroutineScope,
    private val fontsVM: FontsVM,
    private val textVM: TextEditVM,
    private val vm: BoomerangEditorVM,
    private val textState: TextEditorState
) : (StageLabel?) -> Unit {
    override fun invoke(targetLabel: StageLabel?) {
        // Each call launches its own coroutine and does not wait for the load to finish.
        scope.launch {
            TargetLabelLoader(
                targetLabel,
                fontsVM,
                textVM,
                vm,
                textState
            ).load()
        }
    }
}
