/*
 * Fetches one page of songs matching a search text from the Apple music repository, passing the
 * text and page number straight through and overriding the base dispatcher with Dispatchers.IO.
 */
package com.garlero.music.domain.usecase.apple

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.domain.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class FindAppleSongsUseCase @Inject constructor(val repo: AppleMusicRepo) :
    UseCase<FindAppleSongsUseCase.Params, List<SongEntity>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    data class Params(val text: String, val page: Int)

    override suspend fun doWork(params: Params): List<SongEntity> {
        return repo.findSongs(params.text, params.page)
    }
}
