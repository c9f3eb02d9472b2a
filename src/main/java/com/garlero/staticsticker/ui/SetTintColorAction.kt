/*
 * A suspending callback that stores each newly chosen gradient color as StickerVM's cached tint
 * for the category id fixed at construction.
 */
package com.garlero.staticsticker.ui

import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.StickerVM

internal class SetTintColorAction(
    private val stickerVM: StickerVM,
    private val categoryId: Int,
) : suspend (GradientColor) -> Unit {
    override suspend fun invoke(newColor: GradientColor) {
        stickerVM.setCachedTintColor(newColor, categoryId)
    }
}
