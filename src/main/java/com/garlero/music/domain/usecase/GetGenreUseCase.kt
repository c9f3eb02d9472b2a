/*
 * Returns the repository's observable stream for one genre id, with the call made on the IO
 * dispatcher.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetGenreUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
): UseCase<GetGenreUseCase.Params, Flow<GenreEntity?>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): Flow<GenreEntity?> {
        // The Flow is returned without being collected here, and because its element type is
        // GenreEntity?, collectors must handle a null emission.
        return repo.getGenre(params.genreId)
    }

    data class Params(
        val genreId: String
    )
}
