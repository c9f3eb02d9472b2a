package com.ixnerex.commonandroid.utils

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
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
    private val body = ByteArray(100_000) { (it % 251).toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/font.ttf") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        createContext("/missing.ttf") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val file = File(Files.createTempDirectory("dl").toFile(), "font.ttf")

    @After
    fun stop() = server.stop(0)

    @Test
    fun downloadReportsProgressThenSuccessAndWritesTheFile() = runBlocking {
        val results = OkHttpClient().downloadFile(file, "$base/font.ttf").toList()
        val progress = results.filterIsInstance<DownloadResult.Progress>().map { it.progress }
        assertTrue(progress.size > 1)
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        assertEquals(DownloadResult.Success, results.last())
        assertArrayEquals(body, file.readBytes())
    }

    @Test
    fun missingFileIsAnErrorAndNotASuccess() = runBlocking {
        val results = OkHttpClient().downloadFile(file, "$base/missing.ttf").toList()
        assertEquals(listOf(DownloadResult.Error("not successful")), results)
        assertTrue(!file.exists())
    }
}
