/*
 * Runs the fonts view model and the colour repository end to end against the local content server,
 * which ContentServerRule fills for each test. Room and file storage run on the Robolectric
 * application. Each test builds its view model through fontsVM, so the network, Room and the
 * downloaded files are real. await bounds every suspending read at 20 seconds. Stopping or pausing
 * the server shows which data is served from Room and which requests are retried.
 */
package com.ixnerex.fontly

import android.app.Application
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.fontly.data.di.DbModule
import com.ixnerex.fontly.data.repo.ColorsRepo
import com.ixnerex.fontsVM
import com.ixnerex.ContentServerRule
import com.ixnerex.waitFor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontsJobsTest {
    @get:Rule
    val content = ContentServerRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * runBlocking with a 20-second timeout, so a flow that never emits fails the test instead of
     * hanging it.
     */
    private fun <T> await(block: suspend () -> T) = runBlocking { withTimeout(20_000) { block() } }

    @Test
    fun `F1 font list is fetched from the server and kept in Room when the server is gone`() {
        // first skips emissions until all three served fonts are listed.
        val fonts = await { fontsVM().getFonts().first { it.size == 3 } }
        assertEquals(listOf("DejaVuSans", "DejaVuSansMono", "DejaVuSerif"), fonts.map { it.title })
        // Sorted by title, only DejaVuSansMono is premium.
        assertEquals(listOf(false, true, false), fonts.sortedBy { it.title }.map { it.premium })

        // With the server stopped, a new view model still lists three fonts, which it can only get
        // from Room.
        content.server.stop()
        assertEquals(3, await { fontsVM().getFonts().first { it.isNotEmpty() } }.size)
    }

    @Test
    fun `F2 a font file is downloaded with progress and the font is then available offline`() {
        val vm = fontsVM()
        val sans = await { vm.getFonts().first { it.size == 3 } }.first { it.title == "DejaVuSans" }
        val progress = mutableListOf<Int>()
        // Collected on an unconfined scope from before the download starts, so progress emitted
        // during getFontFile is captured. The collection is cancelled once the file is returned.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.fontDownloadProgress(sans.id).collect { progress += it } }
        val file = await { vm.getFontFile(sans.id) }!!
        watch.cancel()
        assertArrayEquals(File(content.root, "fonts/free/DejaVuSans.ttf").readBytes(), file.readBytes())
        // The collected progress list serves as the failure message. At least one value between 1
        // and 100 must have been seen.
        assertTrue(progress.toString(), progress.any { it in 1..100 })
        // After the download, querying the font by its id shows it as AvailableOffline.
        assertEquals(CacheStatus.AvailableOffline, await { vm.getFonts(sans.id).first() }.single().offlineStatus)
    }

    @Test
    fun `F3 a starred font is listed among the favourites until it is unstarred`() {
        val vm = fontsVM()
        // The second of the three listed fonts is the one starred.
        val id = await { vm.getFonts().first { it.size == 3 } }[1].id
        vm.changeStarredState(id, true)
        assertEquals(listOf(id), await { vm.getFavouriteFonts().first { it.isNotEmpty() } }.map { it.id })
        vm.changeStarredState(id, false)
        // Waits until the favourites list is empty again after the font is unstarred.
        await { vm.getFavouriteFonts().first { it.isEmpty() } }
    }

    @Test
    fun `F4 a custom font is added from a file and removed again`() {
        val vm = fontsVM()
        val source = File(content.root, "fonts/premium/DejaVuSansMono.ttf")
        // The custom font is copied from a premium font in the served folder, read through a file
        // Uri, under the title Mine.
        vm.addCustomFont(Uri.fromFile(source), "Mine")
        val custom = await { vm.getCustomFonts().first { it.isNotEmpty() } }.single()
        // The first custom font is expected to get id 10000.
        assertEquals(10000, custom.id)
        assertEquals("Mine", custom.title)
        assertArrayEquals(source.readBytes(), await { vm.getFontFile(custom.id) }!!.readBytes())

        vm.removeCustomFont(custom.id)
        await { vm.getCustomFonts().first { it.isEmpty() } }
    }

    @Test
    fun `F5 the bundled default font is written from the app's resources`() {
        val vm = fontsVM()
        val font = await { vm.defaultFont().first() }
        val file = await { vm.getFontFile(font.id) }!!
        // The resulting file must be named defaultFont.ttf and hold exactly the bytes of this raw
        // resource.
        val bundled = app.resources.openRawResource(com.ixnerex.fontly.data.R.raw.garden).use { it.readBytes() }
        assertEquals("defaultFont.ttf", file.name)
        assertArrayEquals(bundled, file.readBytes())
    }

    @Test
    fun `F6 a font's use is reported to the server`() {
        val vm = fontsVM()
        val id = await { vm.getFonts().first { it.size == 3 } }[2].id
        vm.fontUsed(id)
        // fontUsed returns before the report reaches the server, so the test polls the server's
        // per-id count until it reads 1.
        waitFor { content.server.fontUses[id] == 1 }
    }

    @Test
    fun `F8 the colour palette is fetched into Room, and a failed request is tried again`() {
        val db = DbModule()
        val repo = ColorsRepo(db.getColorsDao(db.getColorsDb(app)), ApiModule().getColorsApi())
        // ColorsVM is created while the server is down, and no colours appear within one second.
        // whileDown restarts the server before the view model is returned.
        val vm = content.whileDown { ColorsVM(app, repo).also { vm -> assertNull(runBlocking { withTimeoutOrNull(1000) { vm.colors.first { it.isNotEmpty() } } }) } }
        // Once the server is back, the retried request fills Room with three colours.
        assertEquals(3, await { repo.getColors().first { it.isNotEmpty() } }.size)
        val gradient = await { vm.getColorById(3).first { it != null } }!!
        // Colour 3 is a gradient. Its start, end and text colours are compared with parsed hex
        // values.
        assertEquals(listOf(Color.parseColor("#2196F3"), Color.parseColor("#9C27B0"), Color.WHITE), listOf(gradient.color, gradient.gradientEnd, gradient.textColor))
        // Colour 1 is solid, so gradientEnd is null.
        assertNull(await { vm.getColorById(1).first { it != null } }!!.gradientEnd)
    }
}
