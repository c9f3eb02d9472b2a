/*
 * Fetches one page of songs for a genre id from the Apple repository, passing the id and page
 * number straight through and overriding the base dispatcher with Dispatchers.IO.
 */
package com.garlero.music.domain.usecase.apple

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.domain.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetAppleSongsForGenreUseCase @Inject constructor(val repo: AppleMusicRepo) :
    UseCase<GetAppleSongsForGenreUseCase.Params, List<SongEntity>>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
    data class Params(val genreId: String, val page: Int)

    override suspend fun doWork(params: Params): List<SongEntity> {
        return repo.getSongsForGenre(params.genreId, params.page)
    }
}
