/*
 * Describes a sticker category and converts it into a template UI item tagged with the sticker
 * type.
 */
package com.garlero.staticsticker.core.entity

import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.templateui.TemplateItemType
import com.ixnerex.templateui.TemplateItemUIData

/**
 * centerImgTintColor is the only mutable field and defaults to GradientColor.noColor, so it can be
 * set after the entity is built.
 */
data class StickerCategoryEntity(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    var centerImgTintColor: GradientColor = GradientColor.noColor,
    val paid: Boolean,
    val position: Int,
    val previewUrl: String,
    val backgroundUrl: String,
    val isFavourite: Boolean,
    val updatedAt: Long,
    val createdAt: Long,
)

/**
 * previewUrl becomes the center image and backgroundUrl the background, and the item is always
 * reported as available offline.
 */
fun StickerCategoryEntity.toTemplateItemUIData() = TemplateItemUIData(
    id = id,
    position = position,
    title = title,
    bgUrl = backgroundUrl,
    centerImgUrl = previewUrl,
    centerImgTintColor = centerImgTintColor,
    offlineStatus = CacheStatus.AvailableOffline,
    starred = isFavourite,
    premium = paid,
    type = TemplateItemType.STICKER
)
