/*
 * Handles a select choice: records the sticker's id as used in StickerVM, forwards the entity to
 * the selection callback, and then resets the shared menu position to -1, so the state no longer
 * holds a sticker index.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.MutableState

import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity

internal class SelectStickerAction(
    private val stickerVM: StickerVM,
    private val stickerEntity: StickerEntity,
    private val onStickerSelected: (StickerEntity) -> Unit,
    private val showMenuPosition: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        stickerVM.trackStickerUsed(stickerEntity.id)
        onStickerSelected(stickerEntity)
        showMenuPosition.value = -1
    }
}
