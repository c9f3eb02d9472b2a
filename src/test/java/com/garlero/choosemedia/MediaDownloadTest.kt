package com.garlero.choosemedia

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.ui.MediaDownloadVm
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status
import contentserver.ContentServer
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(root).start()
    private val files = MediaFilesManager(app)
    private val vm = MediaDownloadVm(app, files, OkHttpClient())

    @After
    fun stop() = server.stop()

    private fun last(url: String): Resource<Uri> {
        val seen = mutableListOf<Resource<Uri>>()
        MainScope().launch { vm.downloadImage(url).collect { seen += it } }
        repeat(200) { if (seen.lastOrNull()?.status in setOf(Status.SUCCESS, Status.ERROR)) return seen.last(); Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        throw AssertionError("timed out: $seen")
    }

    @Test
    fun aPickedWebImageIsDownloadedIntoTheAppFiles() {
        val photo = File(root, "photos/sea.png").apply { parentFile.mkdirs(); writeBytes(ByteArray(200_000) { it.toByte() }) }
        val url = "${server.address}/files/photos/sea.png"
        val result = last(url)
        assertEquals(Status.SUCCESS, result.status)
        assertEquals(Uri.fromFile(files.getFileForImage(url)), result.data)
        assertArrayEquals(photo.readBytes(), files.getFileForImage(url).readBytes())
        assertFalse(files.getTmpFileForLoading(url).exists())
    }

    @Test
    fun aMissingImageIsAnErrorAndLeavesNoFile() {
        val url = "${server.address}/files/photos/gone.png"
        assertEquals(Status.ERROR, last(url).status)
        assertFalse(files.getFileForImage(url).exists())
        assertFalse(files.getTmpFileForLoading(url).exists())
    }
}
