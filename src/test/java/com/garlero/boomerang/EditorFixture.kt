package com.garlero.boomerang

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garlero.boomerang.data.ProjectsRepo
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.MusicFilesManager
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl
import com.ixnerex.commonandroid.di.CommonModule
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.fontly.data.FilesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import com.garlero.boomerang.data.db.DbModule as ProjectsDbModule
import com.garlero.staticsticker.data.di.ApiModule as StickersApiModule
import com.garlero.staticsticker.data.di.DbModule as StickersDbModule
import com.garlero.staticsticker.data.di.RepoModule as StickersRepoModule

/** The editor view model as the checked-in Hilt factory builds it, for a new project with no clip. */
fun editorVm(songs: List<SongEntity> = emptyList()): BoomerangEditorVM {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val images = ImageLoaderModule()
    val loader = images.provideImageLoader(app)
    val stickersDb = StickersDbModule()
    val projects = ProjectsDbModule()
    val projectsDb = projects.getProjectsDb(app, images.getUriStickerLoader(app, loader), images.getResourceDrawableLoader(app))
    return BoomerangEditorVM(
        app, app, SavedStateHandle(mapOf("uri" to "", "projId" to "")), MusicFilesManager(app), loader,
        images.getSoftwareUriStickerLoader(app, loader),
        StickersRepoModule().getStickerRepo(StickerContentRepoImpl(StickersApiModule().getStickersApi(), stickersDb.getStickerDao(stickersDb.getContentDb(app)))),
        CommonModule().getProjectCounterProvider(app), ProjectsRepo(projects.getProjectsDao(projectsDb)),
        LocalSongs(songs), FilesManager(app, OkHttpClient())
    )
}

/** The music repository's part the editor reads (a song by its id), over the given songs; the music library's own repository is not in the build yet. */
class LocalSongs(private val songs: List<SongEntity>) : IxnerexMusicRepo {
    override suspend fun getGenres(): Flow<List<GenreEntity>> = flowOf(emptyList())
    override suspend fun getGenre(genreId: String): Flow<GenreEntity> = emptyFlow()
    override suspend fun getSongs(genreId: String): Flow<List<SongEntity>> = flowOf(songs)
    override suspend fun getSongByIdSync(songId: String): SongEntity? = songs.find { it.id == songId }
    override fun getSongById(songId: String): Flow<SongEntity?> = flowOf(songs.find { it.id == songId })
    override suspend fun songFileDownloaded(id: String) {}
    override fun prefetchResourcesIfNeeded() {}
    override suspend fun customSongDownloaded(songEntity: SongEntity) {}
}
