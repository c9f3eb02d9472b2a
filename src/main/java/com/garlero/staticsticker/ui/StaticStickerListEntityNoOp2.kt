/*
 * Accepts a sticker entity and does nothing with it when invoked.
 */
package com.garlero.staticsticker.ui

import com.garlero.staticsticker.core.entity.StickerEntity

internal object StaticStickerListEntityNoOp2 : (StickerEntity) -> Unit {
    override fun invoke(entity: StickerEntity) {}
}
