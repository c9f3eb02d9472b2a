/*
 * Marks a song's file as downloaded in the repository, on the IO dispatcher, reporting a Resource.
 */
package com.garlero.music.domain.usecase

import com.garlero.music.core.IxnerexMusicRepo
import com.ixnerex.commonandroid.core.Resource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SetSongDownloadedUseCase @Inject constructor(
    val repo: IxnerexMusicRepo
) : UseCase<SetSongDownloadedUseCase.Params, Resource<Unit>>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(params: Params): Resource<Unit> {
        repo.songFileDownloaded(params.songId)

        // Success is returned whenever the repository call returns; an exception propagates rather
        // than becoming a Resource.
        return Resource.success(Unit)
    }

    data class Params(
        val songId: String,
    )
}
