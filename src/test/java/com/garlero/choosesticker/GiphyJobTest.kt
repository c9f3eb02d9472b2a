/*
 * Checks the sticker chooser's Giphy path against the test content server: a GiphyGridView wired
 * to StickerChooseViewModel, a GIF picked into a sticker file, and searches that change the grid's
 * query. The grid reads the view model's content only when setContent is called, so each query
 * change is pushed to it by hand before the items are counted.
 */
package com.garlero.choosesticker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.giphy.sdk.ui.views.GiphyGridView
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.ContentServerRule
import com.ixnerex.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiphyJobTest {
    @get:Rule
    val content = ContentServerRule()
    private val app: Application = ApplicationProvider.getApplicationContext()

    // The grid as ChooseSticker sets it up: the view model's query and callback.
    private fun grid(vm: StickerChooseViewModel) = GiphyGridView(app).apply {
        callback = vm.callBack
        setContent(vm.content.value)
    }

    /** Lets the grid's fetch answer on the main thread until it shows [count] items. */
    private fun GiphyGridView.awaitCount(count: Int) = waitFor { adapter.count == count }

    @Test
    fun `S2 a GIF picked in the Giphy grid is downloaded into the sticker file`() {
        val vm = StickerChooseViewModel(FilesManager(app, ApiModule().getOkHttp()))
        val grid = grid(vm)
        grid.awaitCount(3)

        // Clicks the item at position 1 with no view; the first sticker event, awaited for up to
        // 20 s, carries the downloaded file.
        grid.performItemClick(null, 1, 1)
        val file = runBlocking { withTimeout(20_000) { vm.stickerSelectedEvents.asFlow().first() } }
        assertEquals("sticker_star", file.name)
        // The file holds exactly the bytes of giphy/star.gif from the rule's content root.
        assertArrayEquals(File(content.root, "giphy/star.gif").readBytes(), file.readBytes())
    }

    @Test
    fun `S2 a search narrows the grid, one without a match empties it, and a blank one goes back to trending`() {
        val vm = StickerChooseViewModel(FilesManager(app, ApiModule().getOkHttp()))
        val grid = grid(vm)
        grid.awaitCount(3)

        // The SUN chip narrows the grid to one item.
        vm.selectChip("SUN")
        grid.setContent(vm.content.value)
        grid.awaitCount(1)

        // A search for "moon" matches nothing, so the grid empties.
        vm.setNewSearchText("moon")
        grid.setContent(vm.content.value)
        grid.awaitCount(0)

        // A blank search resets the view model's content to the default query; the grid itself is
        // not set again.
        vm.setNewSearchText("")
        assertEquals(vm.defaultQuery(), vm.content.value)
    }
}
