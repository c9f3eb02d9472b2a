/*
 * Declares the sticker content operations the app depends on: usage tracking for stickers and
 * categories, flows of categories and stickers with nullable single lookups by id, and suspending
 * favourite changes keyed by category id.
 */
package com.garlero.staticsticker.core.repo

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import kotlinx.coroutines.flow.Flow

interface StickerContentRepo {

    fun trackStickerUsed(stickerId: Int)

    fun trackStickerCategoryUsed(categoryId: Int)

    fun getStickerCategories(): Flow<List<StickerCategoryEntity>>

    fun getStickerCategory(categoryId: Int): Flow<StickerCategoryEntity?>

    fun getStickersForCategory(categoryId: Int): Flow<List<StickerEntity>>

    fun getStickerById(stickerId: Int): Flow<StickerEntity?>

    suspend fun addToFavourites(categoryId: Int)

    suspend fun removeFromFavourites(categoryId: Int)
}
