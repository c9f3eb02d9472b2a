/*
 * Runs the Pexels and Unsplash view models against a local content server rooted at a temporary
 * directory, using repositories and APIs from NetworkModule's providers. Before each test, image
 * files and a small movie file are written under photos and videos. The search helper sets the
 * search text and loads the first page directly from the view model's paging source. The first
 * test checks the photo and video results and the reporting of an Unsplash download; the second
 * points the content.server property at an unreachable address and expects an empty final page.
 */
package com.garlero.images

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.garlero.images.di.NetworkModule
import com.garlero.images.pexels.PexelsImagesVm
import com.garlero.images.pexels.PexelsVideoVm
import com.garlero.images.unsplash.UnsplashVm
import com.ixnerex.startContentServer
import com.ixnerex.waitFor
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagesSearchTest {
    /**
     * Property initializers run for each test instance, so each test gets its own temporary root
     * and a server already started on it; stop() shuts it down.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = Files.createTempDirectory("content").toFile()
    private val server = startContentServer(root)
    private val module = NetworkModule()

    /**
     * Writes a blank PNG of the given size, creating its folder first; the file name is what
     * searches match on.
     */
    private fun image(path: String, w: Int, h: Int) = File(root, path).also {
        it.parentFile.mkdirs()
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    @Before
    fun content() {
        image("photos/red car.png", 40, 30)
        image("photos/blue sky.png", 30, 40)
        image("videos/red wave.png", 1280, 720)
        // an MP4 movie header of 3 s (timescale 1000, duration 3000)
        File(root, "videos/red wave.mp4").writeBytes(byteArrayOf(0, 0, 0, 108) + "mvhd".toByteArray() + ByteArray(12) +
            byteArrayOf(0, 0, 3, 0xE8.toByte(), 0, 0, 11, 0xB8.toByte()))
    }

    @After
    fun stop() {
        // Cleared before the server stops so the address override set by the second test can't
        // reach later tests.
        System.clearProperty("content.server")
        server.stop()
    }

    /**
     * load suspends, so it is run blocking; a Refresh with a null key asks for the first page,
     * sized ITEMS_PER_PAGE, without placeholders.
     */
    private fun <T : ImagesVm> T.search(text: String) = runBlocking {
        setNewSearchText(TextFieldValue(text))
        pagerSource().load(PagingSource.LoadParams.Refresh(null, ImagesVm.ITEMS_PER_PAGE, false))
    }

    @Test
    fun `M3 Pexels and Unsplash are searched and an Unsplash download is reported`() {
        val photos = PexelsImagesVm(app, module.providePexelsRepo(module.providePexelsApi())).search("red car")
        // Only one of the two photos matches "red car".
        val photo = (photos as PagingSource.LoadResult.Page).data.single() as PhotoModel
        assertEquals("${server.address}/files/photos/red car.png", photo.fullUri.toString())
        // The page after the first has key 2.
        assertEquals(2, photos.nextKey)

        val videos = PexelsVideoVm(app, module.providePexelsRepo(module.providePexelsApi())).search("wave")
        val video = (videos as PagingSource.LoadResult.Page).data.single() as VideoModel
        // The duration comes out in whole seconds: 3 for the 3 s movie header.
        assertEquals(3, video.duration)
        assertEquals(VideoModel.VideoFile.VideoQuality.HD, video.bestQualityVideo()!!.quality)
        // The preview picture is the PNG stored beside the movie under the same name.
        assertEquals(listOf("${server.address}/files/videos/red wave.png"), video.picturesUrls)

        val unsplash = UnsplashVm(app, module.provideUnsplashRepo(module.provideUnsplashApi()))
        // An empty search lists every photo, and each author comes from the photo's file name.
        val all = (unsplash.search("") as PagingSource.LoadResult.Page).data.map { (it as PhotoModel).author }
        assertEquals(listOf("blue sky", "red car"), all)
        val sky = (unsplash.search("sky") as PagingSource.LoadResult.Page).data.single() as PhotoModel
        // The report reaches the server asynchronously, hence the waitFor below.
        unsplash.trackDownloaded(sky.downloadTrackUrl)
        // a photo without a tracking link sends nothing
        unsplash.trackDownloaded("")
        waitFor { server.unsplashDownloads.isNotEmpty() }
        // Exactly one download is counted, so the empty link added nothing.
        assertEquals(mapOf("blue sky.png" to 1), server.unsplashDownloads)
    }

    @Test
    fun `M3 an unreachable server gives an empty page, not a crash`() {
        // Set before the API is built.
        System.setProperty("content.server", "http://127.0.0.1:1")
        val result = PexelsImagesVm(app, module.providePexelsRepo(module.providePexelsApi())).search("")
        assertEquals(emptyList<MediaModel>(), (result as PagingSource.LoadResult.Page).data)
        // and ends the list, so the pager asks for no further page
        assertNull(result.nextKey)
    }
}
