/*
 * Handles a tap on a sticker. When the actions menu is enabled, it stores this sticker's index in
 * the shared menu position instead of selecting the sticker. Otherwise it records the sticker as
 * used and passes it straight to the selection callback.
 */
package com.garlero.staticsticker.ui

import androidx.compose.runtime.MutableState

import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerEntity

internal class StickerClickAction(
    private val showActionsMenu: Boolean,
    private val index: Int,
    private val stickerVM: StickerVM,
    private val stickerEntity: StickerEntity,
    private val onStickerSelected: (StickerEntity) -> Unit,
    private val showMenuPosition: MutableState<Int>,
) : () -> Unit {
        override fun invoke() {
            // The flag is fixed at construction, so each instance always takes the same branch.
            if (showActionsMenu) {
                showMenuPosition.value = index
            } else {
                stickerVM.trackStickerUsed(stickerEntity.id)
                onStickerSelected(stickerEntity)
            }
        }
    }
