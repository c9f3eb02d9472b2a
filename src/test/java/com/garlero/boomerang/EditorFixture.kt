package com.garlero.boomerang

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garlero.boomerang.data.ProjectsRepo
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.nav.EditorNav
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.boomerang.di.ContentModule
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.data.MusicFilesManager
import com.garlero.music.data.MusicRepoImpl
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl
import com.ixnerex.commonandroid.di.CommonModule
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.fontly.data.FilesManager
import com.garlero.staticsticker.core.repo.StickerContentRepo
import java.io.File
import okhttp3.OkHttpClient
import com.garlero.boomerang.data.db.DbModule as ProjectsDbModule
import com.garlero.music.di.ApiModule as MusicApiModule
import com.garlero.music.di.DbModule as MusicDbModule
import com.garlero.music.di.RepoModule as MusicRepoModule
import com.garlero.staticsticker.data.di.ApiModule as StickersApiModule
import com.garlero.staticsticker.data.di.DbModule as StickersDbModule
import com.garlero.staticsticker.data.di.RepoModule as StickersRepoModule

/** Runs Debian's ffmpeg with [args]; a failure shows its output. */
fun ffmpeg(vararg args: String) {
    val process = ProcessBuilder(listOf("ffmpeg", "-hide_banner", "-loglevel", "error", "-y") + args)
        .redirectErrorStream(true).start()
    val out = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { out }
}

/** A video in the app's files that brightens from black to white over its length, so its time shows in each picture. */
fun video(name: String, seconds: Int): File = File(ApplicationProvider.getApplicationContext<Application>().filesDir, name).also {
    ffmpeg("-f", "lavfi", "-i", "color=c=white:s=160x120:r=30:d=$seconds,fade=in:0:${30 * seconds}", "-pix_fmt", "yuv420p", it.path)
}

/** The sticker repository as the checked-in Hilt graph builds it. */
fun stickerRepo(): StickerContentRepo {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val stickersDb = StickersDbModule()
    return StickersRepoModule().getStickerRepo(StickerContentRepoImpl(StickersApiModule().getStickersApi(), stickersDb.getStickerDao(stickersDb.getContentDb(app))))
}

/** The projects repository as the checked-in Hilt graph builds it. */
fun projectsRepo(): ProjectsRepo {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val images = ImageLoaderModule()
    val loader = images.provideImageLoader(app)
    val projects = ProjectsDbModule()
    return ProjectsRepo(projects.getProjectsDao(projects.getProjectsDb(app, images.getUriStickerLoader(app, loader), images.getResourceDrawableLoader(app))))
}

/** The music repository as the checked-in Hilt graph builds it. */
fun musicRepo(): IxnerexMusicRepo {
    val app = ApplicationProvider.getApplicationContext<Application>()
    return MusicRepoModule().getMusicRepo(MusicRepoImpl(
        MusicDbModule().run { getBackgroundDao(getContentDb(app)) },
        MusicApiModule().getBackgroundApi(ContentModule().provideAppleApiTokenProvider(BuyFixtures.remoteConfig())), app
    ))
}

/**
 * The editor view model as the checked-in Hilt factory builds it, for a new project (with no clip unless a picked video's uri
 * is given) or for the saved project [projectId].
 */
fun editorVm(projects: ProjectsRepo = projectsRepo(), uri: Uri? = null, projectId: String = ""): BoomerangEditorVM {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val images = ImageLoaderModule()
    val loader = images.provideImageLoader(app)
    return BoomerangEditorVM(
        app, app, SavedStateHandle(mapOf("uri" to (uri?.let(EditorNav::serializeUri) ?: ""), "projId" to projectId)), MusicFilesManager(app), loader,
        images.getSoftwareUriStickerLoader(app, loader),
        stickerRepo(),
        CommonModule().getProjectCounterProvider(app), projects, musicRepo(),
        FilesManager(app, OkHttpClient())
    )
}
