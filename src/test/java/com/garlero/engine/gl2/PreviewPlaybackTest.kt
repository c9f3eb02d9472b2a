/*
 * Checks a RenderEngine playing a clip on a GLSceneRenderer preview, and that a released
 * CoreVideoPlayer ends its thread. The first test adds a clip whose drawer writes "load", "size"
 * and "draw" lines to a shared log. It then attaches a preview laid out at 320 × 480 and plays
 * until the draw times have wrapped around at least twice. Posting an empty job to the render
 * thread and waiting on it is used after each step, so that work queued before it has run before
 * the test goes on.
 */
package com.garlero.engine.gl2

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.gl.GLSceneRenderer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.engine.RenderEngine
import com.garlero.engine.player.CoreVideoPlayer
import com.garlero.engine.player.PlayerListener
import com.ixnerex.waitFor
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** G3: a clip played in a loop on the preview view, at the view's size. */
@RunWith(RobolectricTestRunner::class)
class PreviewPlaybackTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `G3 the preview plays the clip in a loop at the view size`() {
        // Synchronized, because the render thread appends to it while the test thread reads.
        val log = Collections.synchronizedList(mutableListOf<String>())
        val engine = RenderEngine(context).apply { startEngine() }
        engine.addClip(RenderClip({ RenderEngineVideoTest.RecordingDrawer(log) }, 0L, 300L))
        // The clip is loaded at the engine's own size before the preview comes.
        runBlocking { engine.mRenderThread.postSuspend { } }
        val view = GLSceneRenderer(context).apply {
            layout(0, 0, 320, 480)
            setSurfaceTexture(SurfaceTexture(1))
        }
        engine.attachPreview(view)
        // The surface listener is called by hand at the laid-out size, since no real surface
        // arrives in the test.
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(view.surfaceTexture!!, 320, 480)
        runBlocking { engine.mRenderThread.postSuspend { } }

        // Takes the number after "draw " in each draw line. `rounds` counts each place where a
        // time is smaller than the one before it, so each wrap of the loop back toward 0 counts
        // once.
        fun times() = synchronized(log) { log.toList() }.filter { it.startsWith("draw") }.map { it.split(" ")[1].toLong() }
        fun rounds() = times().zipWithNext().count { (a, b) -> b < a }
        view.play(300L, engine)
        // The clock goes on 2 ms a turn until the 300 ms clip has gone round twice.
        var turns = 0
        // Capped at 10,000 turns, which is at least 20 s of sleeping, so a preview that never
        // loops still ends the loop.
        while (rounds() < 2 && turns++ < 10_000) {
            // Moves the main looper's clock on 2 ms, and the real sleep gives the render thread
            // time to draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
            Thread.sleep(2)
        }
        view.stop()
        runBlocking { engine.mRenderThread.postSuspend { } }
        engine.release()

        // Load happens at the engine's 1080x1920 before the preview comes, then a resize to the
        // view, then the first draw at time 0 filling the view.
        assertEquals(listOf("load 1080x1920", "size 320x480", "draw 0 at 0,0 320x480"), log.take(3))
        // Every draw time stays within 0..299, so playback wraps at the clip's end instead of
        // running past it.
        assertTrue(times().all { it in 0 until 300 })
        assertTrue(rounds() >= 2)
    }

    @Test
    fun `G3 a released player leaves no decode thread behind`() {
        val player = CoreVideoPlayer(context, object : PlayerListener {
            override fun canPush(timeUs: Long, framDuration: Long) = true
            override fun onBufferSent(timeUs: Long) {}
        })
        // Running an empty block on the player's dispatcher returns the thread behind it, kept to
        // check after release.
        val thread = runBlocking(player.disp) { Thread.currentThread() }
        player.release()
        waitFor(5) { !thread.isAlive }
    }
}
