/*
 * Renders one canvas-drawn clip to a JPEG through RenderEngine and checks the first frame time,
 * the listener calls and the written size. runWithMainLooper runs the suspending save on an IO
 * thread while the test thread keeps pumping Robolectric's main looper. The engine is started,
 * given a looping clip, saved and then released, in that order.
 */
package com.garlero.engine.gl2

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.drawer.CompositionOldSupportDrawer
import com.garlero.engine.gl2.engine.RenderEngine
import java.io.File
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs block off the main thread while the main looper delivers the SurfaceTexture frame events
 * that canvas-drawn clips wait for, the clock going on 2 ms a turn.
 */
fun <T> runWithMainLooper(block: suspend () -> T): T {
    // GlobalScope on Dispatchers.IO keeps block off the test thread, which stays free to pump the
    // looper.
    @Suppress("OPT_IN_USAGE")
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    // Each turn advances the main looper's clock 2 ms and sleeps 2 ms of real time, until block
    // completes.
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        Thread.sleep(2)
    }
    // The Deferred is already complete here, so await returns at once and rethrows any exception
    // block threw.
    return runBlocking { result.await() }
}

/** G2: the stage clip as the editor builds it (a Drawer through CompositionOldSupportDrawer) saved as a JPEG. */
@RunWith(RobolectricTestRunner::class)
class RenderEngineImageTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `G2 the image is drawn at time zero and written at the given size`() {
        // Synchronized because drawFrame may run on another thread while the test thread reads the
        // list.
        val frames = Collections.synchronizedList(mutableListOf<Long>())
        val scene = object : Drawer {
            override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
                frames += time
            }
        }
        val events = mutableListOf<String>()
        val listener = object : DefaultRenderProgressListener() {
            override fun onRenderStart() { events += "start" }
            override fun onRenderFinish(success: Boolean) { events += "finish $success" }
        }
        val engine = RenderEngine(context).apply { startEngine() }
        // A looping 15 s clip starting at 0; the image is taken from its frame at time zero, as
        // frames.first() shows.
        engine.addClip(RenderClip(drawer = { CompositionOldSupportDrawer { scene } }, startMillisecondsAbsTime = 0,
            durationMilliseconds = 15000, loop = true))
        val file = File(context.cacheDir, "out.jpg")

        assertTrue(runWithMainLooper { engine.saveAsImage(640, 480, file, progressListener = listener) })

        assertEquals(0L, frames.first())
        assertEquals(listOf("start", "finish true"), events)
        // inJustDecodeBounds reads only the JPEG's dimensions without decoding its pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        assertEquals(640 to 480, bounds.outWidth to bounds.outHeight)
        engine.release()
    }
}
