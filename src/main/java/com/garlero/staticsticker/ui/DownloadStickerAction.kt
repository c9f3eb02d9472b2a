/*
 * Handles a download choice: marks the sticker as used through StickerVM, passes the entity to the
 * download callback, and afterwards writes -1 into the shared menu position state, the same reset
 * the copy and select actions perform.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.MutableState

import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity

internal class DownloadStickerAction(
    private val stickerVM: StickerVM,
    private val stickerEntity: StickerEntity,
    private val onStickerDownload: (StickerEntity) -> Unit,
    private val showMenuPosition: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        stickerVM.trackStickerUsed(stickerEntity.id)
        onStickerDownload(stickerEntity)
        showMenuPosition.value = -1
    }
}
