/*
 * Drives the editor's add panel, top bar, music control panel and whole editor destination inside
 * HostedNodes, with the view models passed to it registered by class so that hiltViewModel()
 * lookups in the composed code get these same instances. Each test clicks or drags through
 * semantics nodes and views, lets frames run, and then reads the view model: the doodle flag and
 * stage elements, the current song and its trim window, and the project built for saving. The
 * music, logo and Giphy screens are empty navigation destinations. Their results are handed back
 * by popping the back stack and then calling the chooser view model directly, in the order a real
 * screen would leave.
 */
package com.garlero.boomerang

import android.app.Application
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.createGraph
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.editor.ChooseLogoAction
import com.garlero.boomerang.editor.EditorTopBar
import com.garlero.boomerang.nav.GiphyScreenRoute
import com.garlero.chooselogo.compose.ShareLogoVM
import com.garlero.chooselogo.compose.rememberLogoChooser
import com.garlero.boomerang.editor.FfprobeMetadataRetriever
import com.garlero.boomerang.editor.controls.AddPanel
import com.garlero.boomerang.editor.controls.MusicControlPanel
import com.garlero.engine.gl2.runWithMainLooper
import com.garlero.engine.paint.RenderView
import com.garlero.engine.paint.compose.Doodle
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.engine.paint.compose.rememberDoodleState
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.type
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.MusicFilesManager
import com.garlero.music.ui.compose.SelectMusicVM
import com.garlero.music.ui.player.MusicPlayerVM
import com.garlero.textedit.rememberTextEditorState
import com.ixnerex.commonandroid.compose.LocalNavController
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.NavHost
import coil.ImageLoader
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM
import com.garlero.apphudbuy.FreeDownloadVM
import com.garlero.boomerang.buy.BoomerangAdsConfig
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.nav.editorScreen
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.choosemedia.ui.SelectMediaVM
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.text.StageLabel
import com.garlero.imagecrop.nav.CropImgVM
import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.ui.SelectStickerVM
import com.garlero.staticsticker.ui.addSelectStickerDestination
import com.garlero.textedit.TextEditVM
import com.garlero.watermark.WatermarkType
import com.garlero.watermark.iconRes
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetData
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetDialog
import com.ixnerex.commonandroid.ui.bottomsheet.m2.BottomSheetLayout
import com.ixnerex.commonandroid.ui.bottomsheet.m2.LocalBottomSheetData
import com.ixnerex.commonandroid.ui.bottomsheet.m2.hide
import com.ixnerex.fontsVM
import com.ixnerex.ContentServerRule
import org.junit.Rule
import rm.com.audiowave.AudioWaveView

/** D6-D8, D12: the editor's add panel, top bar and music panel joined to the view model as the editor joins them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FfprobeMetadataRetriever::class])
class EditorAddPanelTest {
    @get:Rule
    val content = ContentServerRule(setMain = false)
    /**
     * Application context, used to build the music view models and files and the logo file below.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun `D7 doodle from the add panel, clear all from the bar, then the drawing stops onto the stage`() {
        val vm = editorVm()
        lateinit var doodle: DoodleState
        val (billing, _) = BuyFixtures.billingVm()
        // The content lambda runs inside composition, so `doodle` is assigned there and can only
        // be read after construction, which has already run 25 frames.
        val host = HostedNodes(vm, billing) {
            doodle = rememberDoodleState(1080f, 1920f)
            // `active` picks between the Doodle canvas and the AddPanel below, so a change of
            // `doodleDrawingActive` swaps what the column shows.
            val active by vm.doodleDrawingActive.collectAsState()
            val uiState by vm.uiStateFlow.collectAsState()
            Column(Modifier.fillMaxSize()) {
                EditorTopBar(rememberTextEditorState(), doodle, active, remember { mutableStateOf(false) }, {}, vm, uiState)
                // the preview's doodle canvas while drawing, the add panel otherwise
                if (active) Doodle(Modifier.fillMaxWidth().weight(1f), doodle)
                else AddPanel(Modifier, onBrushClick = vm::startDoodleDrawing)
            }
        }
        // `click` invokes the node's OnClick and then runs 25 frames, so the flow already holds
        // the new value on the next line.
        host.click(host.tool("Brush"))
        assertTrue(vm.doodleDrawingActive.value)
        // nothing drawn yet: "Clear all" is off
        assertTrue(host.node("Clear all").config.contains(SemanticsProperties.Disabled))

        // Three fractions give one ACTION_DOWN at 20 %, one ACTION_MOVE at 50 % and one ACTION_UP
        // at 80 % of the RenderView's width, along its vertical middle, with frames run after each
        // event.
        fun stroke() = host.drag(host.view<RenderView>(), 0.2f, 0.5f, 0.8f)
        stroke()
        // An undo state shows that the stroke reached the doodle state, which is what turns "Clear
        // all" on.
        assertTrue(doodle.hasUndoState.value)
        // Clearing empties the undo history but leaves drawing mode on, as the next two asserts
        // check.
        host.click("Clear all")
        assertFalse(doodle.hasUndoState.value)
        assertTrue(vm.doodleDrawingActive.value)

        // A second stroke, so that there is a drawing to place on the stage when drawing stops.
        stroke()
        host.click(host.description("close Btn"))
        assertFalse(vm.doodleDrawingActive.value)
        // Runs 25 more frames after the close click's own frames, before the stage is read.
        host.idle()
        // `single()` fails if the cleared first stroke had also become a sticker, so this checks
        // that the stage holds exactly one element, from the second stroke.
        val drawing = vm.stage.value.elements.filterIsInstance<StageSticker>().single()
        assertEquals(StickerType.DOODLE, drawing.type)
        // With drawing off, the add panel is composed again in place of the canvas, so its "Brush"
        // text shows.
        assertEquals(true, host.hasText("Brush"))
    }

    @Test
    fun `D8 a track chosen from the music panel goes on the project, its window as long as the boomerang times the repeat count`() {
        val vm = editorVm(uri = Uri.fromFile(video("music.mp4", 2)))
        // the boomerang of the video's first second, forward and back: two seconds
        runWithMainLooper { withTimeout(120_000) { vm.uiStateFlow.first { it.videoState.boomerangVideoUri != null && !it.videoState.videoReverseInProgress } } }
        // Compared as a Double with a tolerance of 150 ms either way around the expected 2 s.
        assertEquals(2000.0, vm.uiStateFlow.value.videoState.boomerangVideoDurationMillis.toDouble(), 150.0)

        // Kept in a variable so that the test can hand a song back through `onResourceReady` after
        // leaving the music route.
        val chooser = SelectMusicVM()
        lateinit var nav: NavHostController
        val host = HostedNodes(vm, chooser, MusicPlayerVM(app, MusicFilesManager(app))) {
            // the music screen is another destination: only its route is needed here
            nav = rememberNavController()
            // `remember(nav)` sets the graph once for this controller rather than on every
            // recomposition. Both destinations are empty, so navigating only changes the current
            // route.
            remember(nav) { nav.graph = nav.createGraph("editor") { composable("editor") {}; composable("feature_select_music") {} } }
            CompositionLocalProvider(LocalNavController provides nav) {
                val song by vm.currentSong.collectAsState()
                val trim by vm.songTrimValues.collectAsState()
                MusicControlPanel(Modifier.fillMaxSize(), song, trim, 0f, vm::setSongTrimValues, vm::getSongFile, vm::setCurrentSong)
            }
        }
        // The empty-title row leads to the music route, and the assert checks the route name.
        host.click("No music title")
        assertEquals("feature_select_music", nav.currentDestination?.route)
        // the music screen hands its track back as it leaves, downloaded
        MusicFilesManager(app).getFileForSongId("s1").writeBytes(ByteArray(4096) { (it % 64).toByte() })
        // The duration is 10.0 seconds. This is the value that the trim window percentages below
        // are measured against.
        val song = SongEntity("s1", "Artist", "", "", 10.0, "Song", songSource = SongSource.CUSTOM)
        // The route is popped before the song is handed back, in the same order as a music screen
        // that leaves with its result.
        nav.popBackStack()
        chooser.onResourceReady(song)
        host.idle()

        assertEquals(song, vm.currentSong.value)
        // three cycles of 2 s over a 10 s song
        fun window() = vm.songTrimValues.value.let { it[1] - it[0] }
        // With the count of three from the comment above: 3 × 2 s = 6 s of the 10 s song gives a
        // window of 60 out of 100. The 2-point tolerance absorbs the drift in the measured
        // boomerang length.
        assertEquals(60f, window(), 2f)
        // 4 × 2 s = 8 s of 10 s, so the window grows to 80.
        vm.setRepeatCount(4)
        assertEquals(80f, window(), 2f)
        // longer than the song: the window is the whole song
        vm.setRepeatCount(6)
        // 6 × 2 s = 12 s is longer than the song, so the window is clamped to the whole track,
        // from 0 to 100.
        assertEquals(listOf(0f, 100f), vm.songTrimValues.value)
        host.idle()
        // The project built for saving carries the song id and the 0..100 window as its audio
        // start and end progress.
        val project = runWithMainLooper { vm.getProjectForSaving(urgent = true) }
        assertEquals("s1", project.songId)
        assertEquals(0f to 100f, project.audioConfig.startProgress to project.audioConfig.endProgress)

        // the window, set anew by the count, dragged on the wave: its new place reaches the view model
        vm.setRepeatCount(4)
        // Frames after the count change, so the wave view shows the new 80-point window before it
        // is dragged.
        host.idle()
        // Four fractions give a DOWN at 30 %, MOVEs at 40 % and 50 %, and an UP at 60 % of the
        // AudioWaveView's width, with frames run after each event.
        host.drag(host.view<AudioWaveView>(), 0.3f, 0.4f, 0.5f, 0.6f)
        // Polls in steps of three frames, for up to 5 seconds, until the window's start has moved
        // off 0.
        host.waitFor { vm.songTrimValues.value[0] > 0f }
        // The window keeps its 80-point length after the drag: dragging moves it but does not
        // resize it.
        assertEquals(80f, window(), 2f)
    }

    @Test
    fun `D8 a track with no trim window yet is handed on whole`() {
        // Records every trim list that the panel reports through its callback, in order.
        val trims = mutableListOf<List<Float>>()
        val song = SongEntity("s1", "Artist", "", "", 10.0, "Song", songSource = SongSource.CUSTOM)
        val host = HostedNodes(SelectMusicVM(), MusicPlayerVM(app, MusicFilesManager(app))) {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                // Given an empty trim list and a song-file lookup that returns null, the panel's
                // only observable output is the callback.
                MusicControlPanel(Modifier.fillMaxSize(), song, emptyList(), 0f, { trims += it }, { null })
            }
        }
        host.idle()
        // With no window supplied, the last reported window spans the whole song, 0 to 100.
        assertEquals(listOf(0f, 100f), trims.last())
    }

    @Test
    fun `D6 the add panel's logo lands on the stage, its GIF button opens the Giphy screen`() {
        val vm = editorVm()
        val logos = ShareLogoVM()
        lateinit var nav: NavHostController
        val host = HostedNodes(vm, logos) {
            nav = rememberNavController()
            remember(nav) {
                // The logo route is a literal string, and it must match the route that the assert
                // after the Logo click expects.
                nav.graph = nav.createGraph("editor") { composable("editor") {}; composable("RootScreen.ChooseLogo.route") {}; composable(GiphyScreenRoute) {} }
            }
            val logoChooser = rememberLogoChooser()
            // `remember` keeps one ChooseLogoAction across recompositions, built over the chooser,
            // the controller and the view model.
            AddPanel(Modifier, onGiphyClicked = { nav.navigate(GiphyScreenRoute) }, onLogoClicked = remember { ChooseLogoAction(logoChooser, nav, vm) })
        }
        host.click(host.tool("Logo"))
        assertEquals("RootScreen.ChooseLogo.route", nav.currentDestination?.route)
        // the logo screen hands its logo back
        val logo = File(app.filesDir, "logo.png").apply { writeBytes(byteArrayOf(1)) }
        nav.popBackStack()
        logos.onLogoReady(Uri.fromFile(logo))
        host.idle()
        // `single()` also proves that exactly one sticker, the logo, is on the stage.
        assertEquals(Uri.fromFile(logo).toString(), vm.stage.value.elements.filterIsInstance<StageSticker>().single().currentStickerPath)

        host.click(host.tool("Giphy"))
        assertEquals(GiphyScreenRoute, nav.currentDestination?.route)
    }

    // wide enough for the add panel's six tools in their row
    @Config(qualifiers = "w480dp-h960dp")
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun `D6 text, a sticker of the server and a social tag added from the editor's add panel land on the stage`() {
        val vm = editorVm()
        val stickers = StickerVM(app, stickerRepo(), com.ixnerex.fontly.data.di.ApiModule().getOkHttp())
        val (billing, _) = BuyFixtures.billingVm()
        val snackbar = SnackbarHostState()
        // Every view model the editor destination and the sticker chooser may look up is passed
        // here, so that each lookup gets one of these instances.
        val host = HostedNodes(
            vm, billing, BoomerangProjectsVM(projectsRepo()), fontsVM(), MusicPlayerVM(app, MusicFilesManager(app)),
            TextEditVM(app, ImageLoaderModule().getSoftwareUriStickerLoader(app, ImageLoader(app))), SelectStickerVM(), stickers,
            ShareLogoVM(), SelectMediaVM(), CropImgVM(), BuyNowRequestPremiumContentVM(), FreeDownloadVM(app, BoomerangAdsConfig(BuyFixtures.remoteConfig())),
        ) {
            // the editor destination and the sticker chooser's in a NavHost, with the locals that the app's host provides
            BoomerangTheme {
                val nav = rememberNavController()
                val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
                val sheet = remember { BottomSheetData(sheetState) }
                val scope = rememberCoroutineScope()
                CompositionLocalProvider(LocalNavController provides nav, LocalBottomSheetData provides sheet) {
                    Box {
                        NavHost(nav, startDestination = "editor?uri={uri}?projId={projId}") {
                            editorScreen(nav, snackbar)
                            addSelectStickerDestination(nav, snackbar)
                        }
                        // The bottom sheet is laid over the NavHost in the same Box. Its title and
                        // content come from the shared BottomSheetData, and both close and apply
                        // hide it.
                        BottomSheetLayout(sheetContent = {
                            BottomSheetDialog(title = sheet.title.value, onClose = { sheet.hide(scope) }, onApply = { sheet.hide(scope) }, content = sheet.content.value)
                        }, sheetState = sheetState)
                    }
                }
            }
        }
        // Reads the stage anew on each call, so asserts see the elements added so far.
        fun elements() = vm.stage.value.elements
        // the element panel of the new element, closed to go back to the add panel
        fun closeElementPanel() {
            // After closing, the add panel is back, which shows through its "Stickers" text;
            // `hasText` matches any part of a text.
            host.click(host.description("Close"))
            assertTrue(host.hasText("Stickers"))
        }
        // Clicked first, before any of the add panel's tools is clicked.
        host.click("Tool mode adding")

        host.click(host.tool("Text"))
        host.typeAndApply("Hello")
        // the text that the stage draws and saves
        assertEquals("Hello", elements().filterIsInstance<StageLabel>().single().text)
        closeElementPanel()

        assertTrue(host.addSticker(vm).currentStickerPath!!.endsWith("stickers/free/Shapes/1.png"))
        closeElementPanel()

        host.click(host.tool("Watermark"))
        // Waits until some clickable node's content description is exactly the one-item list
        // "watermark icon", then clicks it.
        host.waitFor { host.clickables().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("watermark icon") } }
        host.click(host.description("watermark icon"))
        host.typeAndApply("@garlero")
        // The tag's serialized form is read, so the icon and label checked below are the ones that
        // would be saved.
        val tag = elements().filterIsInstance<WaterMarkTemplate>().single().getSerializable()
        assertEquals(WatermarkType.INSTAGRAM.iconRes(), tag.iconResId)
        assertEquals("@garlero", tag.label.text)
        // Three elements, the label, the sticker and the tag, so no later addition replaced an
        // earlier one.
        assertEquals(3, elements().size)
    }
}
