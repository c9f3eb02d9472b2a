/*
 * Hands callers the repository's genre Flow through the shared UseCase contract, with no input
 * parameters.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class GetGenresUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<Unit, Flow<List<GenreEntity>>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * withContext covers only the call that builds the Flow; collecting it happens later, in the
     * caller's coroutine.
     */
    override suspend fun doWork(params: Unit): Flow<List<GenreEntity>> {
        return repo.getGenres()
    }
}
