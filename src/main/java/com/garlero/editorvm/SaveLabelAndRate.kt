/*
 * Saves the stage label to the gallery, then reports success to the caller's callback before
 * calling onRateUs, in that order.
 */
package com.garlero.editorvm

import com.garlero.engine.scene.saveToGallery
import com.garlero.engine.scene.text.StageLabel

internal suspend fun BasicEditorVM.saveLabelAndRate(
    stageLabel: StageLabel,
    onSaved: suspend (rate: Boolean) -> Unit
) {
    stageLabel.saveToGallery(app)
    onSaved(true)
    onRateUs()
}
