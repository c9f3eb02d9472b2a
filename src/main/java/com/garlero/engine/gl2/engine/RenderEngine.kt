/*
 * Renders a set of clips with OpenGL ES to a preview view or to image and video savers. Nearly
 * every public call posts its work to mRenderThread, so GL calls and clip loading, state changes
 * and release happen there rather than on the caller's thread. drawClips is the per-frame pipeline
 * that the preview renders, and initSaveTargetAndDraw and renderVideoFrames can call it with this
 * engine. The previewBlocked flag stops preview draws while thumbnails are generated. The save
 * paths detach the preview, store the saver in mSaveTarget and point every clip at it before
 * running it. startEngine must run before any call that posts work.
 */
package com.garlero.engine.gl2.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.SystemClock
import android.util.Log
import android.view.TextureView
import com.garlero.engine.RenderProgressListener
import com.garlero.engine.codec.CodecConfig
import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.GLCoroutineRenderThread
import com.garlero.engine.gl2.GLImageSaver
import com.garlero.engine.gl2.GLVideoSaver
import com.garlero.engine.gl2.clip.RenderClipBasic
import com.garlero.engine.gl2.engine.targets.PreviewGeneratorTarget
import com.garlero.engine.gl2.util.MyGLUtils
import com.garlero.engine.util.FPSCounter
import com.garlero.engine.util.Throttler
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

/*
  block is setup with ID - for unique elements
  not setup with random ID - can add any count of blocks
 */
class RenderEngine(val context: Context) {
    /**
     * Assigned only in startEngine; apart from stopEngine and isReady, each use assumes
     * startEngine already ran, or the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var mRenderThread: GLCoroutineRenderThread
        private set

    /**
     * True only while generatePreviews is running; render and renderSync return without posting a
     * draw while it is set.
     */
    private var previewBlocked = false
    val isReady: Boolean get() = ::mRenderThread.isInitialized

    fun startEngine() {
        mRenderThread = GLCoroutineRenderThread()
        mRenderThread.start()
    }

    fun stopEngine() {
        // Returns quietly when the engine was never started; stopEngineStep is posted before
        // quitSafely is called.
        if (!::mRenderThread.isInitialized) return
        mRenderThread.post { stopEngineStep() }
        mRenderThread.quitSafely()
    }

    internal var mPreviewTarget: IRenderTarget? = null
    internal var mSaveTarget: IRenderTarget? = null
    internal val TAG = "RenderEngine"
    private val clipsMutex = Mutex()
    val clipControl = EngineClipControl()

    /**
     * initialize engine with preview view param
     * engine need to know your view dimensions to initialize frame buffer (same aspect as view)
     */
    fun attachPreview(previewView: IEPreviewView) {
        Log.d(TAG, "attachPreview() called with: previewView = $previewView")
        // The view must also implement IRenderTarget, or this cast throws ClassCastException.
        mPreviewTarget = previewView as IRenderTarget
        previewView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                Log.d(TAG, "onSurfaceTextureAvailable, width: $width, height: $height   ${previewView.hashCode()} ${hashCode()}")
                // The surface setup is posted, so the engine has to be started before the view's
                // surface becomes available.
                mRenderThread.post { setUpPreviewSurface(this@RenderEngine, previewView) }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                Log.d(TAG, "onSurfaceTextureSizeChanged, width: $width, height: $height")
                mRenderThread.post { updatePreviewSize(this@RenderEngine) }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Log.d(TAG, "onSurfaceTextureDestroyed: ")
                mRenderThread.post {
                    releasePreviewSurface(this@RenderEngine, previewView)
                    surface.release()
                }
                // Returning false keeps the surface texture alive; it is released on the render
                // thread once the window surface on it is gone.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        })
    }

    fun detachPreview() {
        if (mPreviewTarget != null) {
            // The release and the clearing of the field both happen on the render thread, after
            // any draw already queued.
            mRenderThread.post {
                mPreviewTarget?.release()
                mPreviewTarget = null
            }
        }
    }

    /**
     * The random default id gives each call a separate entry; pass a known id to be able to remove
     * the clip later with removeClip.
     */
    fun addClip(
        clip: RenderClipBasic,
        clipId: String = UUID.randomUUID().toString(),
        layer: Int = 1
    ) {
        addClip(ClipWrapper(clip, clipId, layer))
    }

    internal fun addClip(clipWrap: ClipWrapper) {
        // The clip learns the preview size before it loads and is handed to clipControl only after
        // loading; with no preview target attached, no size is set here.
        mRenderThread.post {
            mPreviewTarget?.let {
                clipWrap.clip.onTargetSizeChanged(it)
            }
            clipWrap.clip.load()
            clipControl.addClip(clipWrap)
        }
    }

    fun addClips(clips: List<RenderClipBasic>) {
        addClips(
            clips.map {
                ClipWrapper(
                    it,
                    UUID.randomUUID().toString()
                )
            }
        )
    }

    internal fun addClips(clips: List<ClipWrapper>) {
        // All clips are sized, then all are loaded, then they are added together in one call.
        mRenderThread.post {
            mPreviewTarget?.let {
                clips.forEach { wrap ->
                    wrap.clip.onTargetSizeChanged(it)
                }
            }
            clips.forEach { it.clip.load() }
            clipControl.addClips(clips)
        }
    }

    fun removeAllClip() {
        mRenderThread.post {
            // Each clip's resources are released by the visitor before the list is emptied.
            clipControl.visitRenderThread(ReleaseClipVisitor)
            clipControl.removeAll()
        }
    }

    fun removeClip(id: String) {
        // The removal runs at once on the calling thread, and only the release is posted; an
        // unknown id gives null and nothing is posted.
        val clip = clipControl.removeClip(id)
        clip?.let { removeClip ->
            mRenderThread.post { releaseClip(removeClip) }
        }
    }

    suspend fun renderSync(time: Long, updateNS: Long = 0) {
        if (previewBlocked) return
        // Unlike render, this awaits postSuspend, and updateNS is passed on to drawClips for frame
        // pacing.
        mRenderThread.postSuspend {
            if (mPreviewTarget == null) return@postSuspend
            drawClips(
                time, mPreviewTarget,
                updateNS = updateNS
            )
        }
    }

    //TODO: move to the global components
    private val fps = FPSCounter()
    private val throttler = Throttler(10)

    suspend fun generatePreviews(slidesCount: Int): List<Bitmap> {
        val resultList = ArrayList<Bitmap>()
        previewBlocked = true
        // Thumbnails are drawn into a 90 by 160 target, and the inner generatePreviews fills
        // resultList on the render thread.
        val target = PreviewGeneratorTarget(90, 160)
        try {
            mRenderThread.postSuspend {
                generatePreviews(target, this@RenderEngine, slidesCount, resultList)
            }
        } finally {
            // Cleared once the suspend call ends, whether it returns or throws.
            previewBlocked = false
        }
        return resultList
    }

    /**
     * Steps in order: apply changed clip state, preload and render, optionally wait until clips
     * are ready, clear and enable blending, draw, optionally pace, then swap. It returns without
     * drawing when target is null.
     */
    internal suspend fun drawClips(
        time: Long,
        target: IRenderTarget?,
        sync: Boolean = false,
        flipY: Boolean = false,
        updateNS: Long = 0
    ) {
        if (target == null) return

        /**
         * first need to apply all changed state to all items
         */
        val states = clipControl.getChangedState()
        // State changes are applied first so that the preload and render visitor sees the newest
        // clip settings.
        if (!states.isEmpty()) {
            clipControl.visitRenderThread(ChangeStateVisitor(states))
        }
        clipControl.visitRenderThread(PreloadAndRenderVisitor(time))
        // Each pass resets stop to true; ReadyCheckVisitor gets stop and the frame time, and a
        // false result after its pass means sleep 2 ms and check again. After 1000 ms stop is
        // forced to true, so a clip that never becomes ready delays the frame by about one second
        // instead of blocking it.
        if (sync) {
            //synchronize stable counter visits
            val stop = Ref.BooleanRef()
            stop.element = true
            val startTime = SystemClock.elapsedRealtime()
            do {
                stop.element = true
                clipControl.visitRenderThread(ReadyCheckVisitor(time, stop))
                if (SystemClock.elapsedRealtime() - startTime > 1000L) {
                    Log.e("VideoTextureDrawer", "drawClips: waiting timeout")
                    stop.element = true
                }
                if (!stop.element) Thread.sleep(2)
            } while (!stop.element)
        }

        target.bindDefaultFrameBuffer()
        GLES20.glClearColor(0.129f, 0.157f, 0.247f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so clip output is
        // composited over the cleared background on that basis.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnable(GLES20.GL_BLEND)

        clipControl.visitRenderThread(RenderAndUnloadVisitor(time, this, sync, target, flipY))

        GLES20.glDisable(GLES20.GL_BLEND)

        // The wait happens only when the deadline is more than 1 ms away, and it ends about 1 µs
        // before it. For example, a deadline 5 ms ahead gives a delay of about 4.999 ms, and one
        // 0.8 ms ahead gives none.
        if (updateNS > 0 && updateNS - SystemClock.elapsedRealtimeNanos() > 1_000_000L) {
            delay((updateNS - SystemClock.elapsedRealtimeNanos() - 1_000).toDuration(DurationUnit.NANOSECONDS))
        }
        target.swapBuffers()
    }


    fun render(time: Long) {
        if (previewBlocked) return
        // Fire and forget: the caller does not wait, and the preview target is read on the render
        // thread when the task runs.
        mRenderThread.post { drawClips(time, mPreviewTarget) }
    }

    fun release() {
        // Clips are released and removed on the render thread before quitSafely is called.
        mRenderThread.post {
            clipControl.visitRenderThread(ReleaseClipAction)
            clipControl.removeAll()
        }
        mRenderThread.quitSafely()
        Log.d(TAG, "release: engine $this")
    }

    suspend fun saveAsImage(
        width: Int,
        height: Int,
        target: File?,
        progressListener: RenderProgressListener?
    ): Boolean {
        // A null file returns false before the preview is detached or any saver is created.
        if (target == null) return false
        detachPreview()

        Log.d("GLImageSaver", "saveAsImage: before creating saver")

        val gl2Saver = GLImageSaver(width, height, progressListener, mRenderThread)
        mSaveTarget = gl2Saver

        mRenderThread.postSuspend {
            // Every clip is pointed at the image saver before anything is drawn into it.
            clipControl.visitRenderThread(SetImageSaverTarget(gl2Saver))
        }
        MyGLUtils.checkGlError()

        mRenderThread.postSuspend { initSaveTargetAndDraw() }
        // saveRun's result is cast to Bitmap, and the cast throws if it is anything else.
        val resultBitmap = gl2Saver.saveRun() as Bitmap

        withContext(Dispatchers.IO) { compressBitmapToFile(target, resultBitmap) }

        // The bitmap is recycled only after compressBitmapToFile has written it to the file.
        resultBitmap.recycle()
        mSaveTarget = null
        return true
    }

    suspend fun saveAsVideo(
        width: Int,
        height: Int,
        target: File?,
        audioFilePath: String? = "",
        audioStartTime: Long = 0L,
        audioEndTime: Long = 120_000L,
        config: CodecConfig?,
        progressListener: RenderProgressListener?,
        fixedDurationMilliseconds: Long = -1L,
        shouldCancel: (() -> Boolean)?

    ): Boolean {
        if (target == null) return false
        // A non-positive fixedDurationMilliseconds uses the clips' total duration: the default -1
        // takes clipControl.duration, while 5000 renders 5 seconds.
        val duration = if (fixedDurationMilliseconds <= 0L) this.duration else fixedDurationMilliseconds
        // The saver and the frame loop go on while this holds; shouldCancel answers true to stop.
        val proceed = { shouldCancel?.invoke() != true }

        detachPreview()

        val gl2Saver = GLVideoSaver(
            width,
            height,
            duration,
            target,
            audioFilePath,
            audioStartTime,
            audioEndTime,
            config, proceed, progressListener
        )
        mSaveTarget = gl2Saver

        mRenderThread.postSuspend {
            clipControl.visitRenderThread(SetVideoSaverTarget(gl2Saver))
        }

        MyGLUtils.checkGlError()

        // A rendezvous channel: receive suspends until a value is sent on startSave, which only
        // the frame task receives, so saveRun starts after that task signals.
        val startSave = Channel<Unit>()
        // The frame loop is posted without waiting, so it runs on the render thread while this
        // coroutine goes on to saveRun.
        mRenderThread.post {
            renderVideoFrames(
                this,
                duration,
                gl2Saver,
                progressListener,
                startSave,
                proceed
            )
        }
        MyGLUtils.checkGlError()
        startSave.receive()
        gl2Saver.saveRun()
        // The frame task still releases and clears the save target after the saver is done; a
        // save started right after must not have its target cleared by it.
        mRenderThread.postSuspend { }
        return true
    }

    /**
     * Taken from clipControl on every read, so it changes as clips are added or removed.
     */
    val duration: Long
        get() = clipControl.duration
}
