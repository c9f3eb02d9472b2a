/*
 * Room access to the font table and the cached and starred tables beside it. Fonts are listed by
 * position, alone or together with their related cached and starred rows, and each table is
 * written through its own methods.
 */
package com.ixnerex.fontly.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontWithFile
import com.ixnerex.fontly.data.db.model.fonts.StarredFont
import kotlinx.coroutines.flow.Flow

@Dao
interface FontsDao {
    /**
     * REPLACE overwrites any row with the same id, so inserting a font list again refreshes the
     * existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllFonts(fonts: List<FontDbEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedFont(cachedFont: DownloadedFont)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStarredFont(starredFont: StarredFont)

    /**
     * Returns at most one font, the one with the lowest position, or an empty list when the table
     * is empty.
     */
    @Query("SELECT * FROM fonts_table ORDER BY position LIMIT 1")
    suspend fun getOneFont(): List<FontDbEntity>

    /**
     * The transaction loads each font and its cached and starred rows together, and the Flow emits
     * again when the queried tables change.
     */
    @Transaction
    @Query("SELECT * FROM fonts_table ORDER BY position")
    fun getFontsAndFiles(): Flow<List<FontWithFile>>

    @Transaction
    @Query("SELECT * FROM fonts_table WHERE id == :id")
    suspend fun getFont(id: Int): FontWithFile?

    @Delete
    suspend fun deleteCachedFont(cachedFont: DownloadedFont)

    @Delete
    suspend fun deleteStarredFont(starredFont: StarredFont)

    /**
     * Removes only the font row; cached and starred rows with the same id stay in their own
     * tables.
     */
    @Query("DELETE FROM fonts_table WHERE id == :id")
    suspend fun deleteByid(id: Int)
}
