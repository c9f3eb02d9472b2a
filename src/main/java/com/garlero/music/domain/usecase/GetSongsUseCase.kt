/*
 * Reads a genre's songs once as a plain list, on the IO dispatcher via UseCase.invoke.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first

class GetSongsUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<GetSongsUseCase.Params, List<SongEntity>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): List<SongEntity> {
        // first() suspends until the first emission, then cancels the Flow; an empty Flow throws
        // NoSuchElementException.
        return repo.getSongs(params.genreId).first()
    }

    data class Params(
        val genreId: String,
    )
}
