/*
 * Drives the music chooser end to end under Robolectric, against music server and Apple Music
 * endpoints served by the content rule. viewModels() builds the chooser's view models by hand from
 * the same modules the app's Hilt graph uses. chooser() hosts them behind a small navigation graph
 * whose start screen opens the chooser, and each test then clicks through the UI, polling with
 * waitFor. The view models share one MusicDao and one MusicFilesManager with the assertions, so
 * results are checked directly in Room and on disk. viewModels() must run before the instance
 * fields it sets are read, and songs picked in the chooser come back through chosen.
 */
package com.garlero.music

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.HiltHost
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.di.ContentModule
import com.garlero.gallerycompose.MediaRows
import com.garlero.music.core.IxnerexMusicRepo
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.AppleRepoRepoImpl
import com.garlero.music.data.MusicFilesManager
import com.garlero.music.data.MusicRepoImpl
import com.garlero.music.data.db.MusicDao
import com.garlero.music.di.ApiModule
import com.garlero.music.di.DbModule
import com.garlero.music.di.RepoModule
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase
import com.garlero.music.domain.usecase.GetGenresUseCase
import com.garlero.music.domain.usecase.GetSongsUseCase
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase
import com.garlero.music.ui.ChooseTrackVM_Factory
import com.garlero.music.ui.PlaySateVM
import com.garlero.music.ui.PlaySateVM_Factory
import com.garlero.music.ui.TrackListVM
import com.garlero.music.ui.TrackListVM_Factory
import com.garlero.music.ui.compose.SelectMusicVM_Factory
import com.garlero.music.ui.compose.addSelectMusicDestination
import com.garlero.music.ui.compose.rememberMusicChooser
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.ContentServerRule
import com.ixnerex.waitFor
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ixnerex.fontly.data.di.ApiModule as FontsApiModule

/** U1-U4: the music chooser against the content-server stand-in (music server and Apple Music endpoints). */
@RunWith(RobolectricTestRunner::class)
class MusicJobsTest {
    /**
     * Each test gets its own content server; its root directory holds the music files that
     * served() looks up.
     */
    @get:Rule
    val content = ContentServerRule(setMain = false)
    private val server: ContentServer get() = content.server
    /**
     * Created once per test from the app context, so the repositories built in viewModels() and
     * the assertions that read Room use the same DAO.
     */
    private val dao: MusicDao by lazy { DbModule().run { getBackgroundDao(getContentDb(app)) } }
    /**
     * These three are set only inside viewModels(); reading them before its first call throws, and
     * a later call (as in U1) replaces them with the new instances.
     */
    private lateinit var playVM: PlaySateVM
    private lateinit var trackListVM: TrackListVM
    private lateinit var musicRepo: IxnerexMusicRepo
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The chooser view model stores downloads through this manager, and the tests read them back
     * by song id.
     */
    private val files by lazy { MusicFilesManager(app) }

    /** The music view models as the app's Hilt component builds them. */
    private fun viewModels(): Array<ViewModel> {
        // One token provider, built from the remote-config fixture, feeds both the music server
        // API and the Apple Music API below.
        val tokens = ContentModule().provideAppleApiTokenProvider(BuyFixtures.remoteConfig())
        musicRepo = RepoModule().getMusicRepo(MusicRepoImpl(dao, ApiModule().getBackgroundApi(tokens), app))
        val appleRepo = RepoModule().getAppleMusicRepo(AppleRepoRepoImpl(ApiModule().getAppleApi(tokens), app))
        // Kept in a field so tests can inspect the preview player and the current track.
        playVM = PlaySateVM_Factory.newInstance(app)
        // The same instances are handed to HostedNodes, so the composables under test and the
        // assertions work on one set of view models.
        return arrayOf(
            ChooseTrackVM_Factory.newInstance(
                app, files, GetGenresUseCase(musicRepo), SetSongDownloadedUseCase(musicRepo), CustomSongDownloadedUseCase(musicRepo),
                GetAppleGenresUseCase(appleRepo), FontsApiModule().getOkHttp()
            ),
            TrackListVM_Factory.newInstance(GetSongsUseCase(musicRepo), GetAppleSongsForGenreUseCase(appleRepo), FindAppleSongsUseCase(appleRepo))
                .also { trackListVM = it },
            playVM,
            SelectMusicVM_Factory.newInstance(),
        )
    }

    /** An editor-like start destination that opens the music chooser, as the app's NavHost does; the chosen song lands in [chosen]. */
    private fun chooser(vms: Array<ViewModel> = viewModels()): HostedNodes = HostedNodes(*vms) {
        // The controller is published through LocalNavController so the chooser destination can
        // navigate within this host.
        val nav = rememberNavController()
        CompositionLocalProvider(LocalNavController provides nav) {
            NavHost(nav, "editor") {
                composable("editor") {
                    val chooser = rememberMusicChooser()
                    // Opening the chooser registers a callback that stores whatever song it hands
                    // back; it stays null if nothing is chosen.
                    Text("Add music", Modifier.clickable { chooser.selectMusic { chosen = it } })
                }
                // Adds the chooser's routes to the same graph, so it opens over "editor" and pops
                // back to it.
                addSelectMusicDestination(nav)
            }
        }
    }.apply { click("Add music") }

    /**
     * JUnit makes a new test instance for each test, so this starts as null in every test.
     */
    private var chosen: SongEntity? = null

    /**
     * Matches nodes whose content description contains the text and that also have a click action;
     * first throws NoSuchElementException when no node matches.
     */
    private fun HostedNodes.clickDescribed(description: String) = click(nodes().first { n ->
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
            n.config.getOrNull(SemanticsActions.OnClick) != null
    })

    /**
     * Walks the served music folder and returns the first file whose name starts with the given
     * prefix; it throws if none does.
     */
    private fun served(name: String) = File(content.root, "music").walk().first { it.name.startsWith(name) }

    @Test
    fun `U1 browse genres and their tracks on Apple Music, then on the music server`() {
        val ui = chooser()
        // Apple Music is the first tab: its genres and the tracks of the genre it starts with load
        // without any click.
        waitFor { ui.idle(2); ui.hasText("Rock") && ui.hasText("Sunny Beep") && ui.hasText("Bright Hum") }
        // Low Drone appears only after Rock is picked.
        assertFalse(ui.hasText("Low Drone"))
        ui.click("Rock")
        waitFor { ui.idle(2); ui.hasText("Low Drone") }

        // The app's own catalogue: genres and songs come from the music server into Room, and show when the chooser opens again.
        ui.click("App")
        // The App tab fetches the server catalogue into Room; the wait ends once Pop holds two
        // songs and Rock one.
        waitFor {
            ui.idle(2)
            runBlocking { dao.getSongsAndFiles("Pop").first().size == 2 && dao.getSongsAndFiles("Rock").first().size == 1 }
        }
        ui.clickDescribed("close ic")
        // Reopened, the chooser gets new view models, as the app's Hilt graph makes them for a new screen: it starts on
        // Apple Music again, and "App" shows the catalogue from Room (once the closed chooser has faded out, 700 ms).
        viewModels().forEach { HiltHost.viewModels[it.javaClass] = it }
        ui.click("Add music")
        ui.idle(25)
        ui.click("App")
        waitFor { ui.idle(2); ui.hasText("Sunny Beep") && ui.hasText("Bright Hum") && !ui.hasText("Search placeholder") }
        // Genres are read back in this order; titile is the entity's field name.
        assertEquals(listOf("Pop", "Rock"), runBlocking { dao.getGenres().first().map { it.titile } })
        // read back from Room, a genre keeps the server's icon and position
        val genres = runBlocking { musicRepo.getGenres().first() }
        assertEquals(listOf(0, 1), genres.map { it.position })
        assertTrue(genres.all { it.iconUrl.endsWith("cover.png") })
    }

    @Test
    fun `U2 search Apple Music and preview a track, and a search that matches nothing`() {
        // The view models are built first so that the search text is set before the chooser is
        // composed.
        val vms = viewModels()
        trackListVM.setNewSearchText(TextFieldValue("sunny"))
        val ui = chooser(vms)
        // The filter keeps Sunny Beep and drops Bright Hum.
        waitFor { ui.idle(2); ui.hasText("Sunny Beep") && !ui.hasText("Bright Hum") }

        // A click starts a preview: the play view model takes the song and the player is set to
        // play.
        ui.click("Sunny Beep")
        assertEquals("Sunny Beep", playVM.currentPlay.value?.title)
        assertTrue(playVM.player.playWhenReady)
        // The media URI is percent-encoded (the file name has spaces), so it is decoded before
        // being compared with the plain path.
        assertEquals(server.address + "/files/music/Pop/Sunny Beep - Tone Band.m4a",
            Uri.decode(playVM.player.currentMediaItem?.localConfiguration?.uri.toString()))

        // A search that matches nothing shows no track (given the time the search above took).
        ui.clickDescribed("close ic")
        // The new query is set while the chooser is closed, so it applies when the chooser
        // reopens.
        trackListVM.setNewSearchText(TextFieldValue("sunny violin"))
        ui.click("Add music")
        // A fixed wait of about three seconds on the real clock is used instead of waitFor,
        // because the expected outcome is an absence that no condition can signal.
        repeat(150) { Thread.sleep(20); ui.idle(2) }
        assertTrue(ui.hasText("Select from phone"))
        assertFalse(ui.hasText("Sunny Beep"))
    }

    @Test
    fun `U3 download a track and hand it back through the chooser's callback`() {
        val ui = chooser()
        waitFor { ui.idle(2); ui.hasText("Bright Hum") }
        // Picking a track and pressing done starts the download; the callback fires only after it
        // finishes.
        ui.click("Bright Hum")
        ui.clickDescribed("done ic")
        waitFor { ui.idle(2); chosen != null }

        val song = chosen!!
        assertTrue(song.cached)
        // The stored file must match the served one byte for byte.
        assertArrayEquals(served("Bright Hum").readBytes(), files.getFileForSongId(song.id).readBytes())
        // The download is also recorded in Room as a custom song under the same id.
        assertEquals("Bright Hum", runBlocking { dao.getCustomSong(song.id).first() }?.title)
        waitFor { ui.idle(2); ui.hasText("Add music") && !ui.hasText("Bright Hum") }
    }

    @Test
    fun `U3 a track whose download fails closes the chooser with nothing chosen`() {
        val ui = chooser()
        waitFor { ui.idle(2); ui.hasText("Bright Hum") }
        // Removing the file before done is pressed makes the download fail.
        served("Bright Hum").delete()
        ui.click("Bright Hum")
        ui.clickDescribed("done ic")
        waitFor { ui.idle(2); ui.hasText("Add music") && !ui.hasText("Bright Hum") }
        assertNull(chosen)
    }

    @Test
    fun `U4 pick a track from the phone, copied and cached`() {
        val tone = served("Low Drone")
        // The content resolver is prepared so that the MediaStore insert below works.
        MediaRows.install()
        // Adds an audio row whose display name is the served file's name; the insert returns the
        // row's URI.
        val row = app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, tone.name)
        })!!
        // Reading the row's URI yields the served file's bytes.
        shadowOf(app.contentResolver).registerInputStream(row, tone.inputStream())
        val ui = chooser()

        ui.click("Select from phone")
        // Takes the picker request that the click fired, so its intent can be checked and
        // answered.
        val request = shadowOf(ui.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals(listOf("audio/mpeg", "video/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // Acts as the system picker returning the row's URI with RESULT_OK.
        shadowOf(ui.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(row))
        waitFor { ui.idle(2); chosen != null }

        val song = chosen!!
        // A file from the phone is tagged CUSTOM and copied into the app's music files.
        assertEquals(SongSource.CUSTOM, song.songSource)
        assertArrayEquals(tone.readBytes(), files.getFileForSongId(song.id).readBytes())
        assertNotNull(runBlocking { dao.getCustomSong(song.id).first() })
    }
}
