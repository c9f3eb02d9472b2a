/*
 * Checks that MediaDownloadVm downloads a web image, served from a temporary directory, into the
 * file MediaFilesManager assigns to its URL. It must report success with that file's URI and leave
 * no temporary download file behind.
 */
package com.garlero.choosemedia

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.ui.MediaDownloadVm
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status
import com.ixnerex.startContentServer
import com.ixnerex.waitFor
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = Files.createTempDirectory("content").toFile()
    /**
     * A server over a new temporary root for each test, stopped in stop().
     */
    private val server = startContentServer(root)
    private val files = MediaFilesManager(app)
    private val vm = MediaDownloadVm(app, files, OkHttpClient())

    @After
    fun stop() = server.stop()

    @Test
    fun `M3 a picked web image is downloaded into the app files`() {
        // 200,000 bytes counting 0 to 255 over and over (toByte wraps 256 to 0), so any reordering
        // or truncation shows up in the byte comparison.
        val photo = File(root, "photos/sea.png").apply { parentFile.mkdirs(); writeBytes(ByteArray(200_000) { it.toByte() }) }
        // Paths under /files/ on the server map to files under root.
        val url = "${server.address}/files/photos/sea.png"
        val seen = mutableListOf<Resource<Uri>>()
        // Every status the download flow emits is recorded, in order.
        MainScope().launch { vm.downloadImage(url).collect { seen += it } }
        // Waits until the latest status is final, either success or error.
        waitFor { seen.lastOrNull()?.status in setOf(Status.SUCCESS, Status.ERROR) }
        val result = seen.last()
        assertEquals(Status.SUCCESS, result.status)
        assertEquals(Uri.fromFile(files.getFileForImage(url)), result.data)
        assertArrayEquals(photo.readBytes(), files.getFileForImage(url).readBytes())
        // The temporary loading file for the URL is gone once the download finishes.
        assertFalse(files.getTmpFileForLoading(url).exists())
    }
}
