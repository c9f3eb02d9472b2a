package com.garlero.staticsticker.core.entity

import com.garlero.engine.scene.ElementColorModel

data class StickerEntity(
    val id: Int,
    val categoryId: Int,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val updatedAt: Long,
    var tintColor: ElementColorModel? = null,
    val position: Int
)
