/*
 * Handles a copy choice: reports the sticker's id to StickerVM as used, hands the entity to the
 * copy callback, and only then writes -1 to the shared menu position, replacing any index that
 * StickerClickAction stored there.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.MutableState

import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity

internal class CopyStickerAction(
    private val stickerVM: StickerVM,
    private val stickerEntity: StickerEntity,
    private val onStickerCopy: (StickerEntity) -> Unit,
    private val showMenuPosition: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        stickerVM.trackStickerUsed(stickerEntity.id)
        onStickerCopy(stickerEntity)
        showMenuPosition.value = -1
    }
}
