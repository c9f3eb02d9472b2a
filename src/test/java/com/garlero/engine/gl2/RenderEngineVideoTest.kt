/*
 * Renders a recorded GL clip with the stage layered over it into an MP4 through RenderEngine, then
 * checks the log of drawer calls. RecordingDrawer and the stage wrapper write into one
 * synchronized list, so it shows the per-frame interleaving of the two layers. Three saves run in
 * turn on the same engine: a full render, one cancelled by a log-size condition and one with a
 * fixed duration. The log is cleared before the second and third saves, but events is not.
 */
package com.garlero.engine.gl2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.DefaultRenderProgressListener
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.drawer.element.StageDrawer
import com.garlero.engine.gl2.clip.RenderClip
import com.garlero.engine.gl2.clip.StageRenderClip
import com.garlero.engine.gl2.drawer.CanvasTextureDrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.DecoratorType
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.RenderEngine
import com.garlero.engine.gl2.engine.SpacingValues
import com.garlero.engine.scene.Stage
import java.io.File
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G1: a video clip and the stage over it (as the boomerang editor layers them) rendered to MP4
 * through the engine: change-state queue, decorator chain, frames, layer order, cancel.
 */
@RunWith(RobolectricTestRunner::class)
class RenderEngineVideoTest {

    /**
     * Keeps the last time given to setProgress so each draw entry shows the frame time together
     * with the rectangle it was asked to fill.
     */
    class RecordingDrawer(private val log: MutableList<String>) : GLDrawer {
        private var time = 0L
        override fun load(width: Int, height: Int) { log += "load ${width}x$height" }
        override fun setNewSize(width: Int, height: Int) { log += "size ${width}x$height" }
        override fun release() { log += "release" }
        override fun setProgress(progress: Float, time: Long) { this.time = time }
        override fun mutateState(state: ChangeState) { log += "state ${state::class.simpleName}" }
        override fun draw(
            posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float,
            translateX: Float, translateY: Float, setRenderTarget: () -> Unit
        ) { log += "draw $time at $posX,$posY ${width}x$height" }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `G1 a clip is encoded frame by frame with its decorators and cancel stops`() = runWithMainLooper {
        val log = Collections.synchronizedList(mutableListOf<String>())
        val stageTimes = Collections.synchronizedList(mutableListOf<Long>())
        val stage = StageDrawer(Stage())
        val engine = RenderEngine(context).apply { startEngine() }
        // Video clip from 0 to 1000 ms on the default layer; the stage clip below gets layer 100
        // and draws after it each frame.
        engine.addClip(RenderClip({ RecordingDrawer(log) }, 0L, 1000L), clipId = "video")
        engine.addClip(
            StageRenderClip(
                {
                    // Logs stage before each draw and records every time the canvas callback
                    // receives, then draws the stage as usual.
                    object : CanvasTextureDrawer({ canvas, progress, time ->
                        stageTimes += time
                        stage.drawFrame(progress, canvas, time)
                    }) {
                        override fun draw(
                            posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float,
                            scaleY: Float, translateX: Float, translateY: Float, setRenderTarget: () -> Unit
                        ) {
                            log += "stage"
                            super.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY, setRenderTarget)
                        }
                    }
                },
                { true },
                { stage }
            ), "stage", 100
        )
        // The SPACING decorator is added to the video clip on the render thread, where
        // visitRenderThread visits the clips.
        engine.mRenderThread.postSuspend {
            engine.clipControl.visitRenderThread {
                if (it == "video") (this as RenderClip).populateDecoratorChain(listOf(DecoratorType.SPACING))
            }
        }
        // This queued BorderSpacing reaches the video drawer as one mutateState call, logged
        // third.
        engine.clipControl.addChangeState("video", ChangeState.BorderSpacing(SpacingValues(0.1f, 0.1f, 0.05f, 0.05f)))
        val events = mutableListOf<String>()
        val listener = object : DefaultRenderProgressListener() {
            override fun onRenderFinish(success: Boolean) { events += "finish $success" }
            override fun onInterrupt() { events += "interrupt" }
        }
        val file = File(context.cacheDir, "out.mp4")

        engine.saveAsVideo(720, 1280, file, "", config = CodecConfig(fps = 10), progressListener = listener, shouldCancel = null)

        // The drawer is loaded at 1080 x 1920, resized to the 720 x 1280 output, then gets the
        // state. Worked inset for the draws below: 36 = 0.05 * 720 and 128 = 0.1 * 1280, so 720 -
        // 2 * 36 = 648 and 1280 - 2 * 128 = 1024.
        assertEquals(listOf("load 1080x1920", "size 720x1280", "state BorderSpacing"), log.take(3))
        // 1000 ms at 10 fps: frames at 0, 100, ... 900 ms, each inset by the spacing and the stage
        // drawn over it; the frame at the timeline's end (1000 ms, past the clip's half-open range)
        // draws the clip as last prepared.
        assertEquals(
            ((0..9).map { "draw ${it * 100} at 36,128 648x1024" } + "draw 900 at 36,128 648x1024").flatMap { listOf(it, "stage") },
            log.drop(3)
        )
        // The stage's first frame is drawn at time 0.
        assertEquals(0L, stageTimes.first())
        assertEquals(listOf("finish true"), events)
        assertTrue(file.exists())

        log.clear()
        // The save is cancelled once the log reaches six entries.
        engine.saveAsVideo(720, 1280, file, "", config = CodecConfig(fps = 10), progressListener = listener,
            shouldCancel = { log.size >= 6 })
        // The log holds exactly six entries when this save returns.
        assertEquals(6, log.size)
        // The cancelled save reports interrupt; finish true is still there from the first save.
        assertEquals(listOf("finish true", "interrupt"), events)

        // A fixed duration replaces the clips' own: 300 ms at 10 fps is 4 frames.
        log.clear()
        engine.saveAsVideo(720, 1280, file, "", config = CodecConfig(fps = 10), progressListener = listener,
            fixedDurationMilliseconds = 300L, shouldCancel = { false })
        // Worked count: frames at 0, 100, 200 and 300 ms, that is 300 / 100 + 1 = 4, each followed
        // by the stage, with no load, size or state entries this time.
        assertEquals((0..3).flatMap { listOf("draw ${it * 100} at 36,128 648x1024", "stage") }, log.toList())
        engine.release()
    }
}
