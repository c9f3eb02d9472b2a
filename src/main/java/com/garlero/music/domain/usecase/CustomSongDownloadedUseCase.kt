/*
 * Hands an already built song entity to the repository's customSongDownloaded on the IO dispatcher
 * and reports success.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.ixnerex.commonandroid.core.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class CustomSongDownloadedUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
): UseCase<CustomSongDownloadedUseCase.Params, Resource<Unit>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): Resource<Unit> {
        repo.customSongDownloaded(params.songEntity)
        // Success is returned in every case that gets this far. An exception thrown by the
        // repository propagates instead of becoming an error Resource.
        return Resource.success(Unit)
    }

    data class Params(
        val songEntity: SongEntity
    )
}
