/*
 * Room data access for background category rows.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BackgroundDao {

    /**
     * Room emits the whole table again on this Flow whenever the table changes.
     */
    @Query("SELECT * FROM BackgroundCategoryDbEntity")
    fun getAll(): Flow<List<BackgroundCategoryDbEntity>>

    /**
     * Returns at most one row, and an empty list when the table has no rows.
     */
    @Query("SELECT * FROM BackgroundCategoryDbEntity limit 1")
    suspend fun getOne(): List<BackgroundCategoryDbEntity>

    /**
     * A row whose id already exists is replaced instead of raising a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllBackGround(stickers: List<BackgroundCategoryDbEntity>)
}
