/*
 * Passes the label bound at construction to onTextModifyClicked. It does nothing else on its own.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.text.StageLabel

internal class ModifyTextAction(
    private val onTextModifyClicked: (StageLabel) -> Unit,
    private val label: StageLabel
) : () -> Unit {
    override fun invoke() {
        onTextModifyClicked(label)
    }
}
