/*
 * Room queries and inserts for the four tables. Read methods return LiveData or Flow, which Room
 * re-emits whenever the queried tables change. Inserts are suspend calls that overwrite any row
 * with the same primary key.
 */
package com.garlero.music.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garlero.music.data.db.model.CachedSong
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre
import com.garlero.music.data.db.model.SongWithFile
import kotlinx.coroutines.flow.Flow

@Dao
interface MusicDao {

    @Query("SELECT * FROM song WHERE genre_id = :genreId")
    fun getSongs(genreId: String) : LiveData<List<Song>>

    /**
     * Transaction makes the song rows and their related cached_song rows load in one consistent
     * read, because the Relation in SongWithFile runs a second query.
     */
    @Transaction
    @Query("SELECT * FROM song WHERE genre_id = :genreId")
    fun getSongsAndFiles(genreId: String) : Flow<List<SongWithFile>>

    /**
     * Emits null while no song row has this songId, and emits again once one appears.
     */
    @Transaction
    @Query("SELECT * FROM song WHERE song_id = :songId")
    fun getSong(songId: String) : Flow<SongWithFile?>

    @Query("SELECT * FROM custom_song WHERE id = :songId")
    fun getCustomSong(songId: String) : Flow<CustomSong?>

    @Query("SELECT * FROM song_genre")
    fun getGenres() : Flow<List<SongGenre>>

    /**
     * Reads every genre once, in no set order, and is not observed afterwards.
     */
    @Query("SELECT * FROM song_genre")
    suspend fun getOneGenre() : List<SongGenre>

    @Query("SELECT * FROM song_genre WHERE id = :genreId order by position")
    fun getGenre(genreId: String) : Flow<SongGenre?>

    /**
     * REPLACE deletes an existing row with the same key and inserts the new one, so re-inserting a
     * song updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSong(song: Song)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGenre(song: SongGenre)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSongs(songs: List<Song>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllGenres(songs: List<SongGenre>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomSong(song: CustomSong)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCachedSong(cachedSong: CachedSong)
}
