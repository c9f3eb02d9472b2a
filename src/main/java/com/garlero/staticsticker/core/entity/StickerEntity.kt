/*
 * Holds one sticker of a category, linked by categoryId; its color model and local image path may
 * be null.
 */
package com.garlero.staticsticker.core.entity

import com.garlero.engine.scene.ElementColorModel

data class StickerEntity(
    val id: Int,
    val categoryId: Int,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val updatedAt: Long,
    var colorModel: ElementColorModel? = null,
    val imagePath: String? = null,
    val position: Int
)
