/*
 * Reads, upserts, deletes and renames project rows by string id. The two reads return Flows that
 * Room re-emits after the table changes. Writes are suspend calls.
 */
package com.garlero.boomerang.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProjectsDao {

    @Query("select * from BoomerangProjectDbEntity")
    fun getAll(): Flow<List<BoomerangProjectDbEntity>>

    /**
     * Emits null while no row has this id, including after delete.
     */
    @Query("select * from BoomerangProjectDbEntity where id=:id limit 1")
    fun getById(id: String): Flow<BoomerangProjectDbEntity?>

    /**
     * REPLACE makes an insert with an existing id overwrite the whole row, so this also serves as
     * the save path.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(project: BoomerangProjectDbEntity)

    @Query("DELETE from BoomerangProjectDbEntity where id=:id")
    suspend fun delete(id: String)

    /**
     * Переименование проекта с обновлением timestamp.
     *
     * @param id ID проекта
     * @param name Новое название проекта
     * @param timestamp Время изменения (по умолчанию текущее)
     */
    @Query("UPDATE BoomerangProjectDbEntity SET title = :name, modifyTimeStamp = :timestamp WHERE id = :id")
    suspend fun rename(id: String, name: String, timestamp: Long = System.currentTimeMillis())

}
