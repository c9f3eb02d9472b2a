/*
 * Works as a no-argument callback that opens the sticker chooser and puts the chosen sticker on
 * the editor stage, using its colour model as the tint.
 */
package com.garlero.boomerang.editor

import androidx.lifecycle.viewModelScope
import com.garlero.engine.scene.ElementColorModel
import com.garlero.staticsticker.ui.StickerChooser
import kotlinx.coroutines.launch

class SelectStickerAction(
    private val stickerChooser: StickerChooser,
    private val vm: BoomerangEditorVM
) : () -> Unit {
    override fun invoke() {
        stickerChooser.selectSticker { id: Int, model: ElementColorModel ->
            vm.viewModelScope.launch {
                // The add runs in the view model's scope, so it is cancelled with the view model
                // and not with the chooser.
                vm.addStickerOnStage(id, tint = model)
            }
        }
    }

}
