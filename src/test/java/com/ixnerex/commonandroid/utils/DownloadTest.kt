/*
 * Runs OkHttp's downloadFile extension against a local content server that serves a temporary
 * folder. Checks the stream of DownloadResult values the download emits. Field initialisers give
 * each test its own folders and server, and the server is stopped after each test.
 */
package com.ixnerex.commonandroid.utils

import com.ixnerex.startContentServer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val root = Files.createTempDirectory("content").toFile()
    /**
     * 100000 bytes in a non-uniform pattern, written into the served folder as font.ttf before the
     * server starts.
     */
    private val body = ByteArray(100_000) { (it % 251).toByte() }.also { File(root, "font.ttf").writeBytes(it) }
    private val server = startContentServer(root)
    /**
     * The target file lives in its own temporary folder and does not exist before the download.
     */
    private val file = File(Files.createTempDirectory("dl").toFile(), "font.ttf")

    @After
    fun stop() = server.stop()

    @Test
    fun `C2 a download reports progress, then success, and writes the file`() = runBlocking {
        val results = OkHttpClient().downloadFile(file, "${server.address}/files/font.ttf").toList()
        val progress = results.filterIsInstance<DownloadResult.Progress>().map { it.progress }
        // Progress must arrive more than once, never decrease, and end at 100 before the final
        // Success.
        assertTrue(progress.size > 1)
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        assertEquals(DownloadResult.Success, results.last())
        assertArrayEquals(body, file.readBytes())
    }

    @Test
    fun `C2 a missing file is an error and not a success`() = runBlocking {
        val results = OkHttpClient().downloadFile(file, "${server.address}/files/missing.ttf").toList()
        // A missing file yields a single Error with no Progress, and no target file is left
        // behind.
        assertEquals(listOf(DownloadResult.Error("not successful")), results)
        assertTrue(!file.exists())
    }
}
