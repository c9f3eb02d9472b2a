/*
 * Room data access for cached sticker categories, stickers and the set of starred category ids.
 * Flow queries re-emit whenever their tables change, while suspend queries read or write once;
 * inserts replace any row sharing a primary key.
 */
package com.garlero.staticsticker.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryWithFavouriteMarker
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface StickerDao {

    /**
     * Room fills each marker with a second lookup in starred_sticker_category; a null marker means
     * the category is not starred.
     */
    @Query("SELECT * FROM sticker_category")
    fun getAllStickerCategories(): Flow<List<StickerCategoryWithFavouriteMarker>>

    /**
     * Returns an empty list when the table has no rows, otherwise one row in no set order.
     */
    @Query("SELECT * FROM sticker_category LIMIT 1")
    suspend fun getOneStickerCategory():List<StickerCategoryDbEntity>

    @Query("SELECT * FROM sticker_category WHERE id=:categoryId")
    fun getStickerCategory(categoryId: Int):Flow<StickerCategoryDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStickerCategories(stickerCategories: List<StickerCategoryDbEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStarredStickerCategory(starredStickerCategory: StarredStickerCategory)

    /**
     * Matches on the id primary key; deleting an id that is not starred changes nothing.
     */
    @Delete
    suspend fun deleteStarredStickerCategory(starredStickerCategory: StarredStickerCategory)

    @Query("SELECT * FROM sticker WHERE category_id=:categoryId")
    fun getStickersForCategory(categoryId: Int):Flow<List<StickerDbEntity>>

    @Query("SELECT * FROM sticker WHERE category_id=:categoryId LIMIT 1")
    suspend fun getOneStickerForCategory(categoryId: Int):List<StickerDbEntity>

    @Query("SELECT * FROM sticker WHERE id=:id")
    fun getStickerById(id: Int):Flow<StickerDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStickers(stickers: List<StickerDbEntity>)
}
