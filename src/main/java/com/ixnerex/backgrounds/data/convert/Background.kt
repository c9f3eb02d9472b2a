/*
 * Converts backgrounds in two steps: an API item becomes a Room row with each null replaced by a
 * default, then a row becomes the core entity with every field copied unchanged.
 */
package com.ixnerex.backgrounds.data.convert

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.api.dto.GetBackgroundsRespItem
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity
import com.ixnerex.commonandroid.utils.contentServer

fun GetBackgroundsRespItem.toBackGroundCategoryDbEntity(): BackgroundCategoryDbEntity {
    // Items without an id all get 0, so the DAO's REPLACE insert makes them overwrite one another.
    val backId = id ?: 0
    val backTitle = title ?: ""
    val backImage = imageUrl ?: ""
    // Each path is appended to what contentServer returns for the base URL, so ["a.png"] becomes
    // that prefix plus "a.png"; a null list gives an empty list.
    val bacImages = imagesUrl?.map { url ->
        contentServer("https://cdn.example") + url
    } ?: listOf()
    // A missing "free" flag counts as free, i.e. not premium
    val premium = !(free ?: true)
    val pos = position ?: 0
    return BackgroundCategoryDbEntity(
        id = backId,
        title = backTitle,
        imageUrl = backImage,
        images = bacImages,
        premium = premium,
        position = pos
    )
}

fun BackgroundCategoryDbEntity.toBackgroundCategoryEntity(): BackgroundCategoryEntity {
    return BackgroundCategoryEntity(
        id = id,
        title = title,
        imageUrl = imageUrl,
        images = images,
        premium = premium,
        position = position
    )
}
