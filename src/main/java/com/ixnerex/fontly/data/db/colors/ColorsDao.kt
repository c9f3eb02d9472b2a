/*
 * Room access to stored colors: a batch insert that replaces rows with the same id, and reads
 * ordered by id.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ColorsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllColors(fonts: List<ColorEntity>)

    /**
     * Gives the lowest-id color in a list of at most one, or an empty list when no colors are
     * stored.
     */
    @Query("SELECT * FROM colors_table ORDER BY id LIMIT 1")
    suspend fun getOneColor(): List<ColorEntity>

    @Query("SELECT * FROM colors_table ORDER BY id")
    fun getColors(): Flow<List<ColorEntity>>
}
