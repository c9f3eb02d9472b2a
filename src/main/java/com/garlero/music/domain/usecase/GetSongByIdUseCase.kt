/*
 * Wraps the repository's single-song lookup as a UseCase whose Params carries the song id; invoke
 * builds the Flow on the IO dispatcher.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class GetSongByIdUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<GetSongByIdUseCase.Params, Flow<SongEntity?>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * The Flow may emit null, which callers must handle.
     */
    override suspend fun doWork(params: Params): Flow<SongEntity?> {
        return repo.getSongById(params.songId)
    }

    data class Params(
        val songId: String,
    )
}
