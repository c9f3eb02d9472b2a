/*
 * Tests the static-sticker feature against the content server rule. It covers navigation into the
 * sticker chooser and StickerVM's categories, stickers, downloads, usage reports, category tints,
 * the newest-category title and favourites. Each test builds fresh StickerVM instances with
 * stickerVM(). Several instances in one test read the same stored data, which is how the offline
 * case and the tint case check that values persist. await limits every suspending wait to 20
 * seconds, so a flow that never emits fails the test instead of hanging it.
 */
package com.garlero.staticsticker

import android.app.Application
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.model.GradientColor
import com.garlero.staticsticker.ui.SelectStickerVM
import com.garlero.staticsticker.ui.StaticStickerListTopBar
import com.garlero.staticsticker.ui.StickerChooser
import com.garlero.staticsticker.ui.addSelectStickerDestination
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.waitFor
import com.garlero.boomerang.stickerRepo
import com.ixnerex.ContentServerRule
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickersJobsTest {
    @get:Rule
    val content = ContentServerRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The view model as the Hilt graph builds it from the staticsticker modules.
    private fun stickerVM() = StickerVM(app, stickerRepo(), com.ixnerex.fontly.data.di.ApiModule().getOkHttp())

    /**
     * withTimeout throws TimeoutCancellationException after 20 000 ms, which fails the test.
     */
    private fun <T> await(block: suspend () -> T) = runBlocking { withTimeout(20_000) { block() } }

    @Test
    fun `S1 the chooser opens the categories, a sticker of the server is fetched and its use reported`() {
        // The controller is built without any UI; adding ComposeNavigator lets a graph with
        // composable destinations be set and navigated.
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "editor") {
                composable("editor") {}
                addSelectStickerDestination(this@apply, SnackbarHostState())
            }
        }
        // selectSticker only has to move the controller to the categories route; the selection
        // callback is ignored.
        StickerChooser(SelectStickerVM(), nav).selectSticker { _, _ -> }
        assertEquals("select_sticker.categories", nav.currentDestination?.route)

        val vm = stickerVM()
        // Waits until both served categories have arrived, not just the first emission.
        val categories = await { vm.stickerCategories.first { it.size == 2 } }
        assertEquals(listOf("Dots" to true, "Shapes" to false), categories.map { it.title to it.paid })
        val shapes = categories[1]
        // This report is checked on the server at the end of the test.
        vm.trackStickerCategoryUsed(shapes.id)

        val stickers = await { vm.getStickersForCategory(shapes.id).first { it.size == 2 } }
        val picked = CompletableDeferred<File>()
        // The callback completes the deferred with the file, so the await below waits for the
        // download itself.
        vm.downloadToZipAndGetPathFromEntity(stickers[1]) { picked.complete(it) }
        // The second sticker of the free Shapes category must arrive with the served PNG's bytes.
        assertArrayEquals(File(content.root, "stickers/free/Shapes/2.png").readBytes(), await { picked.await() }.readBytes())

        vm.trackStickerUsed(stickers[1].id)
        // The server counts reports per key, and each waits for exactly one use.
        waitFor { content.server.stickerUses["Sticker ${stickers[1].id}"] == 1 }
        waitFor { content.server.stickerUses["StickerCategory ${shapes.id}"] == 1 }
    }

    @Test
    fun `S1 categories stay in Room without the server, and stickers of an unknown category stay empty`() {
        // A first view model loads the categories while the server is up.
        await { stickerVM().stickerCategories.first { it.size == 2 } }
        val vm = stickerVM()
        // An id that no category has gives an empty list rather than an error.
        assertTrue(await { vm.getStickersForCategory(99).first() }.isEmpty())

        content.server.stop()
        // With the server stopped, a new view model still yields both stored categories.
        assertEquals(2, await { stickerVM().stickerCategories.first { it.isNotEmpty() } }.size)
    }

    @Test
    fun `S1 a tint is kept per category and a new category title shows until the placeholder is clicked`() {
        val vm = stickerVM()
        val red = GradientColor(0xFFFF0000.toInt())
        vm.setCachedTintColor(red, 2)
        // The tint is stored asynchronously, so the read is polled every 20 ms until it shows red.
        await { while (vm.getTintForCategory(2).color != red.color) delay(20) }
        // A category whose tint was never set reads as noColor.
        assertEquals(GradientColor.noColor.color, await { vm.getTintForCategory(1) }.color)
        // A new view model sees the stored tint on the second category, the one with id 2.
        assertEquals(red.color, await { stickerVM().stickerCategories.first { it.size == 2 } }[1].centerImgTintColor.color)
        // a tint changed later reaches those who collect the categories
        val blue = GradientColor(0xFF0000FF.toInt())
        // When the first emission still shows red, blue is set, and the wait ends only when a
        // later emission carries blue, which proves the flow pushes updates.
        await {
            vm.stickerCategories.map { it.getOrNull(1)?.centerImgTintColor?.color }
                .onEach { if (it == red.color) vm.setCachedTintColor(blue, 2) }
                .first { it == blue.color }
        }

        // There is a newest-category title at first, and the placeholder click clears it and
        // switches sorting to NEW.
        assertTrue(await { vm.newestStickerCategoryTitle.first { it.isNotEmpty() } }.isNotEmpty())
        vm.onNewPlaceholderClick()
        await { vm.newestStickerCategoryTitle.first { it.isEmpty() } }
        assertEquals(SortType.NEW.ordinal, await { vm.sortOrderType.first { it == SortType.NEW.ordinal } })
    }

    @Test
    fun `S1 the star in the sticker list's top bar makes the category a favourite`() {
        val vm = stickerVM()
        val shapes = await { vm.stickerCategories.first { it.size == 2 } }[1]
        // The top bar as StaticStickerList builds it, once its category has come.
        val nodes = HostedNodes {
            // The composable returned by StaticStickerListTopBar is invoked directly with the
            // current composer and no changed flags.
            StaticStickerListTopBar(mutableStateOf(shapes), {}, mutableStateOf(false), vm, shapes.id)(currentComposer, 0)
        }
        nodes.node("Shapes")
        // The last clickable node in the bar is clicked as the favourite star.
        nodes.click(nodes.clickables().last())
        assertEquals(listOf("Shapes"), await { vm.favouriteStickerCategories.first { it.isNotEmpty() } }.map { it.title })
    }
}
