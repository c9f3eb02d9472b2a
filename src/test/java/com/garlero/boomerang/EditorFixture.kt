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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.garlero.apphudbuy.HostedNodes
import com.garlero.apphudbuy.discountBuyNowShown
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.engine.scene.sticker.StageSticker
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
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
    // The merged output is read before waitFor, so a full pipe can't stall ffmpeg. "-y" overwrites
    // an output left by an earlier run.
    val out = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { out }
}

/** A video in the app's files that brightens from black to white over its length, so its time shows in each picture. */
fun video(name: String, seconds: Int): File = File(ApplicationProvider.getApplicationContext<Application>().filesDir, name).also {
    // 30 fps for the given seconds, with the fade over all frames: 2 s gives a 60-frame fade on a
    // 160×120 picture.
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

/**
 * The app's start as a later run (onboarding seen, today's discount offer shown, the first return to the projects
 * past) with the given projects saved through the app's view model.
 */
fun startApp(vararg projects: BoomerangProjectDbEntity): HostedNodes {
    val app = ApplicationProvider.getApplicationContext<Application>()
    runBlocking {
        // These keys make the start skip onboarding and the automatic new project.
        app.save(booleanPreferencesKey("onboardingShownKey"), true)
        app.save(booleanPreferencesKey("autoCreate"), false)
    }
    discountBuyNowShown(app)
    HostedNodes.freshUiDispatcher()
    // Unpaused, each frame asked for moves the clock on and is due at once, so a frame loop without end (the
    // item menu's popup polls its position, the editor's player) keeps an idle from ever ending. Paused, a frame
    // comes each 16 ms of the looper's clock, as on a device.
    ShadowChoreographer.setPaused(true)
    val ui = HostedNodes(Robolectric.buildActivity(MainBoomerangActivity::class.java).setup())
    val vm = ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java]
    // one after another, so each save is stamped later than the one before
    projects.forEach { project ->
        vm.saveProject(project)
        ui.waitFor { vm.allProjects.value.any { it.title == project.title } || project.id == "urgent" }
        // 5 ms apart, so millisecond save stamps can't tie.
        Thread.sleep(5)
    }
    return ui.also { it.idle(31) }
}

/** The view model of type [T] that Hilt made in a back stack entry's store, such as the editor destination's. */
inline fun <reified T : ViewModel> HostedNodes.destinationVm(): T {
    // The navigation library's holder of per-entry stores is found by class name. Its
    // "viewModelStores" field is read by reflection, so renaming either breaks this.
    val nav = activity.viewModelStore.let { s -> s.keys().map { s[it] }.first { it?.javaClass?.simpleName == "NavControllerViewModel" }!! }
    @Suppress("UNCHECKED_CAST")
    val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
    // Fails unless exactly one view model of type T exists across all entries.
    return stores.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<T>().single()
}

/**
 * The first clickable whose content description is exactly [text]. Throws if there is none.
 */
fun HostedNodes.description(text: String) =
    clickables().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(text) }

/** The tool of [name] (the add panel's, the element row's): the button nearest its name, also where a scrolled row hides it. */
fun HostedNodes.tool(name: String) = node(name).centre().let { at ->
    clickables().minBy { (it.centre() - at).getDistance() }
}

private fun SemanticsNode.centre() = positionInRoot + Offset(size.width / 2f, size.height / 2f)

/** A new label or tag opens the text editor: [text] typed, then applied with its top bar's right button. */
fun HostedNodes.typeAndApply(text: String) {
    // The text field appears only once the editor has opened.
    waitFor { nodes().any { SemanticsActions.SetText in it.config } }
    setText(nodes().first { SemanticsActions.SetText in it.config }, text)
    click(clickables().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("top button") }
        .sortedWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.left })).first())
}

/** A sticker of the content server added from the add panel: selected, its panel open. */
fun HostedNodes.addSticker(editor: BoomerangEditorVM): StageSticker {
    click(tool("Stickers"))
    waitFor { hasText("Shapes") }
    // The category whose subtree shows the text "Shapes".
    click(clickables().first { "Shapes" in texts(listOf(it)) })
    waitFor { clickables().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("sticker") } }
    click(description("sticker"))
    // the element panel's row (the editor's own row has a crop button too)
    waitFor { editor.stage.value.elements.any { it is StageSticker } && hasText("Btn delete") }
    return editor.stage.value.elements.filterIsInstance<StageSticker>().single()
}
