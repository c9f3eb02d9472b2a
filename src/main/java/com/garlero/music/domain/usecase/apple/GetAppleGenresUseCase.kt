/*
 * Provides the Apple repository's genre list as a cold flow and overrides the base dispatcher with
 * Dispatchers.IO.
 */
package com.garlero.music.domain.usecase.apple

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.domain.usecase.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAppleGenresUseCase @Inject constructor(val repo: AppleMusicRepo) :
    UseCase<Unit, Flow<List<GenreEntity>>>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Unit): Flow<List<GenreEntity>> {
        // The repository call runs only when the returned flow is collected, not when doWork runs,
        // and each collection emits a single list.
        return flow {
            emit(repo.getGenres())
        }
    }
}
