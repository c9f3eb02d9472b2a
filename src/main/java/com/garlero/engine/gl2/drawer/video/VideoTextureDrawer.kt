/*
 * Plays a video into an external OES texture and draws it with a transform matrix, crop texture
 * coordinates, aspect ratio and rotation. preloadResources first creates the GL texture,
 * SurfaceTexture and Surface, then creates the player asynchronously on the main thread under a
 * mutex so it can decode into that Surface. When a frame arrives, the SurfaceTexture callback sets
 * atomic flags. isReadyToDraw latches that frame and compares its timestamp with the time that
 * setProgress computed. draw renders it and clears the pending flag. playerFrameLock makes the
 * player wait until each frame has been latched, and mutateState feeds in the transform, the media
 * window and a time interpolator.
 */
package com.garlero.engine.gl2.drawer.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import android.view.Surface
import android.view.animation.Interpolator

import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.util.TimedValueQueue
import com.garlero.engine.gl.utils.OpenGlUtils
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.util.MyGLUtils
import com.garlero.engine.player.CoreVideoPlayer
import com.garlero.engine.player.FrameCropParams
import com.garlero.engine.player.PlayerListener

import java.nio.FloatBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VideoTextureDrawer(
    private val context: Context,
    val contentUri: Uri
) : GLVideoDrawer(), GLDrawer {
    private val TAG = "VideoTextureDrawer"

    /**
     * Optional curve that setProgress uses to remap the wrapped playback time. It is set only
     * through ChangeState.Interpolation.
     */
    private var interpolator: Interpolator? = null

    /**
     * Kept in fields so that a player created later by initPlayer still receives the window that
     * mutateState may have stored before the player existed.
     */
    private var startMediaItemPostionMs = 0L
    private var mediaItemDuration = 5000L

    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null

    /**
     * A value of -1 means no texture exists. prepareTextures and releaseTextures both check for it
     * before touching GL.
     */
    private var mGlSurfaceTexture = -1

    /**
     * Every launch in this class passes Dispatchers.Main, so the launched bodies run on the main
     * thread rather than on this executor.
     */
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job())

    private var player: CoreVideoPlayer? = null
    /**
     * Defaults until initPlayer copies the player's own ratio and rotation after init succeeds.
     */
    private var videoRatio: Float = 0.5625f
    private var videoRotation: Float = 0f

    /**
     * Stays null until the first crop callback, so draw receives null texture coordinates before
     * then.
     */
    private var coordsBuffer: FloatBuffer? = null

    /**
     * frameAvailable means a new frame is waiting to be latched, playerFrameLock makes canPush
     * refuse pushes until that happens, and haveFrameToRender means a latched frame has not been
     * drawn yet.
     */
    private val frameAvailable = AtomicBoolean(false)
    private val playerFrameLock = AtomicBoolean(false)
    private val haveFrameToRender = AtomicBoolean(false)
    /**
     * Negative means no frame has been latched, and isReadyToDraw then always answers false.
     */
    private var frameReadyTimeUs = -1L

    // state
    private var playTimeUs = 0L
    /**
     * Receives frameReadyTimeUs after each draw and is reset to -1 by unloadResources.
     */
    private var lastDrawTimeUs = -1L

    // Guards player creation and release.
    private val mutex = Mutex()

    private var cropFrameCropParams: FrameCropParams = FrameCropParams(100, 100)

    private val sampleTimestampQueue = TimedValueQueue<Long>()
    /**
     * Starts as identity. mutateState overwrites it in place, and draw passes the same array each
     * time.
     */
    private val transformMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }

    /**
     * The player is assigned to the field only at the end, so the other methods see null until
     * setup finishes. If any step throws, the error is printed and player stays null, which keeps
     * isReadyToDraw false.
     */
    private fun initPlayer() {
        scope.launch(Dispatchers.Main) {
            Log.d(TAG, "initPlayer: init player coroutine started")
            mutex.withLock {
                try {
                    val player = CoreVideoPlayer(
                        context,
                        listener = object : PlayerListener {
                            // Refuses a push between the frame-available callback and the latch in
                            // tryRefreshTexture, so at most one unlatched frame is queued at a
                            // time.
                            override fun canPush(timeUs: Long, frameDuration: Long): Boolean {
                                // If the frame is not yet rendered, then we should not push a new frame
                                return !playerFrameLock.get()
                            }

                            override fun onBufferSent(timeUs: Long) {
                            }

                            override fun onNewFrameCropParams(frame: FrameCropParams) {
                                this@VideoTextureDrawer.cropFrameCropParams = frame
                                // Built lazily with full-texture coordinates for four vertices,
                                // two floats each, and then overwritten below.
                                if(coordsBuffer == null) coordsBuffer = OpenGlUtils.createFloatBuffer(
                                    floatArrayOf(
                                        1f, 0f,
                                        1f, 1f,
                                        0f, 0f,
                                        0f, 1f,
                                    )
                                )
                                coordsBuffer?.position(0)
                                // Uses the same vertex order as the default: right/top,
                                // right/bottom, left/top, left/bottom.
                                coordsBuffer?.put(
                                    floatArrayOf(
                                        frame.spacingValues.right, frame.spacingValues.top,
                                        frame.spacingValues.right, frame.spacingValues.bottom,
                                        frame.spacingValues.left, frame.spacingValues.top,
                                        frame.spacingValues.left, frame.spacingValues.bottom
                                    )
                                )
                                // Rewinds the buffer so the draw reads from the first coordinate
                                // after the writes moved its position.
                                coordsBuffer?.position(0)
                            }
                        }
                    )
                    // Called before init, using the fields that mutateState may have filled
                    // earlier.
                    player.setMediaItemStartPosition(startMediaItemPostionMs, mediaItemDuration)
                    player.init(player.context, contentUri)
                    videoRotation = player.videoRotation
                    videoRatio = player.videoRatio

                    // mSurface exists here only because preloadResources runs prepareTextures
                    // before initPlayer.
                    player.setOutputSurface(mSurface)
                    Log.d(TAG, "initPlayer: player initialized")
                    playerFrameLock.set(false)
                    player.playWhenReady = true
                    this@VideoTextureDrawer.player = player
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun preloadResources() {
        Log.d(TAG, "preloadResources() called")
        prepareTextures()
        initPlayer()
    }

    /**
     * First detaches the Surface from the player synchronously on the main thread, then releases
     * the player asynchronously. releaseTextures runs right after the launch and does not wait for
     * that release.
     */
    override fun unloadResources() {
        Log.d(TAG, "unloadResources() called")
        frameAvailable.set(false)
        playerFrameLock.set(false)
        haveFrameToRender.set(false)
        frameReadyTimeUs = -1L
        // state
        playTimeUs = 0L
        lastDrawTimeUs = -1L

        player?.apply {
            runBlocking {
                withContext(Dispatchers.Main) {
                    setOutputSurface(null)
                }
            }
        }
        // Holds the same mutex as initPlayer, so release cannot interleave with a player that is
        // still being created.
        scope.launch(Dispatchers.Main) {
            mutex.withLock {
                player?.apply {
                    setOutputSurface(null)
                    withContext(Dispatchers.Main) {
                        release()
                        Log.d(TAG, "unloadResources: player released")

                        frameAvailable.set(false)
                        playerFrameLock.set(false)
                        haveFrameToRender.set(false)
                        frameReadyTimeUs = -1L
                        // state
                        playTimeUs = 0L
                        lastDrawTimeUs = -1L
                    }
                }
                player = null
            }
        }
        releaseTextures()
    }

    /**
     * If createExternalTexture returns -1, no SurfaceTexture or Surface is made, mSurface stays
     * null, and the player gets a null output surface.
     */
    private fun prepareTextures() {
        mGlSurfaceTexture = GlUtil.createExternalTexture()
        if (mGlSurfaceTexture != -1) {
            MyGLUtils.checkGlError()
            GlUtil.bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGlSurfaceTexture)
            mSurfaceTexture = SurfaceTexture(mGlSurfaceTexture)
            mSurfaceTexture?.setDefaultBufferSize(0, 0)
            // Runs when the producer queues a frame. It both blocks further pushes and marks a
            // frame for tryRefreshTexture.
            mSurfaceTexture?.setOnFrameAvailableListener {
                playerFrameLock.set(true)
                frameAvailable.set(true)
            }
            mSurface = Surface(mSurfaceTexture)
        }
    }

    /**
     * The listener is removed before release so that no callback sets the flags after teardown.
     * The texture is bound, deleted and then unbound to 0.
     */
    private fun releaseTextures() {
        mSurface?.release()
        mSurfaceTexture?.setOnFrameAvailableListener(null)
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        mSurface = null
        frameAvailable.set(false)
        if (mGlSurfaceTexture > -1) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGlSurfaceTexture)
            GlUtil.deleteTexture(mGlSurfaceTexture)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        }
        mGlSurfaceTexture = -1
        MyGLUtils.checkGlError()
        Log.d(TAG, "releaseTextures: textures released")
    }


    /**
     * Only checks for a pending GL error. All setup happens in preloadResources.
     */
    override fun load(width: Int, height: Int) {
        Log.d(TAG, "load() called with: width = $width, height = $height")
        MyGLUtils.checkGlError()

    }

    override fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        // Delegates to the inherited overload with the external texture id. The
        // posX/posY/width/height/flipY arguments are passed through, while scale, translate and
        // setRenderTarget are ignored.
        draw(
            mGlSurfaceTexture,
            videoRatio,
            posX,
            posY,
            width,
            height,
            transformMatrix,
            videoRotation,
            flipY,
            coordsBuffer
        )
        // clear after draw
        haveFrameToRender.set(false)
        // Remembers the timestamp of the frame just drawn.
        lastDrawTimeUs = frameReadyTimeUs

    }

    /**
     * Blocks the calling thread until the main thread has released the player. Textures and the
     * coroutine scope are left as they are.
     */
    override fun release() {
        MyGLUtils.checkGlError()
        Log.d(TAG, "release() called")
        runBlocking {
            MyGLUtils.checkGlError()
            withContext(Dispatchers.Main) {
                player?.release()
                player = null
            }
        }
        MyGLUtils.checkGlError()
    }

    /**
     * Converts ms to µs and wraps it by the duration. With no player, the duration is 6,000,000
     * µs, and a zero duration becomes 1000 so the modulo cannot divide by zero. For example, time
     * 7500 with a 5,000,000 µs duration gives 2,500,000. An interpolator then maps the progress
     * 0.5 to f(0.5)·duration; without a player that product is 0.
     */
    override fun setProgress(progress: Float, time: Long) {
        playTimeUs = (time * 1000L).let { timeUs ->
            var durationTimeUs = player?.durationUs ?: 6_000_000L
            if (durationTimeUs == 0L) durationTimeUs = 1000L
            var realTimeUs = timeUs % durationTimeUs
            // remap the playback time through the interpolator, if any
            interpolator?.let {
                val realProgress = it.getInterpolation(
                    (realTimeUs.toDouble() / (player?.durationUs?.let { d -> if (d != 0L) d else 1000L } ?: 6_000_000L)).toFloat()
                        .coerceIn(0f, 1f)
                )
                realTimeUs = ((player?.durationUs ?: 0L) * realProgress).toLong()
            }
            realTimeUs
        }
        player?.setPositionUs(playTimeUs)
    }

    override fun setNewSize(width: Int, height: Int) {
    }

    /**
     * compareAndSet consumes exactly one pending notification. Clearing playerFrameLock first lets
     * the player push its next frame, and updateTexImage latches the newest queued image. If it
     * throws, the error is only logged and the old timestamp is read again.
     */
    private fun tryRefreshTexture() {
        if (frameAvailable.compareAndSet(true, false)) {
            playerFrameLock.set(false)
            try {
                mSurfaceTexture?.updateTexImage()
            } catch (ex: Exception) {
                Log.e(TAG, "ERROR:", ex)
            }
            MyGLUtils.checkGlError(true)
            // CoreVideoPlayer releases each buffer with its item-relative time in microseconds as
            // the render timestamp, so the SurfaceTexture timestamp already matches playTimeUs.
            frameReadyTimeUs = mSurfaceTexture?.timestamp ?: 0L
            haveFrameToRender.set(true)
        }
    }

    /**
     * Accepts a frame from 0.2 frame before playTimeUs to 2 frames after it. For example, with
     * frameDurationUs 33,333 and playTimeUs 1,000,000, frames stamped from 993,333.4 to 1,066,666
     * pass. Without a player it always returns false.
     */
    override fun isReadyToDraw(): Boolean {
        tryRefreshTexture()
        return player?.let<CoreVideoPlayer, Boolean> { player ->
            if (frameReadyTimeUs >= 0 &&
                frameReadyTimeUs >= playTimeUs - (player.frameDurationUs * 0.2) &&
                frameReadyTimeUs <= playTimeUs + (player.frameDurationUs * 2)
            ) {
                return true
            } else
                return false
        } ?: false
    }

    override fun mutateState(state: ChangeState) {
        when (state) {
            is ChangeState.VideoMatrixTransform -> {
                // The half-size pre-translation shifts the pivot before state.matrix is applied.
                // The reset to identity happens before the size check, so an empty rect leaves an
                // identity transform.
                val rectInfo = state.matrixRect
                val m = android.graphics.Matrix()
                // Fix correct rotate pivot center
                m.postTranslate(
                    (rectInfo.width() / 2),
                    (rectInfo.height() / 2)
                )
                m.postConcat(state.matrix)
                Log.d(TAG, "mutateState() called with: state = $m $rectInfo")

                Matrix.setIdentityM(transformMatrix, 0)
                val w = rectInfo.width()
                val h = rectInfo.height()
                if (w <= 0f || h <= 0f) return
                // Android Matrix -> values
                val values = FloatArray(9)
                m.getValues(values)

                val scaleX = values[android.graphics.Matrix.MSCALE_X]
                val skewY = values[android.graphics.Matrix.MSKEW_Y]
                val skewX = values[android.graphics.Matrix.MSKEW_X]
                val scaleY = values[android.graphics.Matrix.MSCALE_Y]
                var translateX = values[android.graphics.Matrix.MTRANS_X]
                var translateY = values[android.graphics.Matrix.MTRANS_Y]
                // Only the translation is remapped to normalized units, while scale and skew are
                // copied unchanged.
                translateX = normalizeTranslateX(translateX, ratio = rectInfo.width() / rectInfo.height(), w = rectInfo.width())
                translateY = normalizeTranslateY(translateY,  h = rectInfo.height())

                // column-major 4x4 GL matrix built from the 3x3 Android matrix
                val newValues = floatArrayOf(
                    scaleX, skewY, 0f, 0f,
                    skewX, scaleY, 0f, 0f,
                    0f, 0f, 1f, 0f,
                    translateX, translateY, 0f, 1f
                )
                newValues.copyInto(transformMatrix)
            }

            is ChangeState.VideoStartPosition -> {
                // Stored for a later initPlayer and also forwarded to a live player, if one
                // exists.
                startMediaItemPostionMs = state.startPositionMs
                mediaItemDuration = state.durationMs
                player?.setMediaItemStartPosition(state.startPositionMs, state.durationMs)
            }

            is ChangeState.Interpolation -> {
                interpolator = state.interpolator
            }

            else -> Unit
        }

    }

    /**
     * Both branches equal x/half − 1, so [0, w] maps linearly onto [ratio·f, −ratio·f]. For
     * example, w = 1080, x = 270 and ratio 0.5625 give x1 = −0.5 and a result of 0.28125. When
     * allowZero is false, an input of exactly 0 returns 0 instead of ratio·f.
     */
    fun normalizeTranslateX(x: Float, allowZero: Boolean = true, w: Float, ratio: Float, f: Float = 1f): Float {
        if (!allowZero && x == 0f) return 0f
        // map: [0, w] -> [1, -1]
        val normalizeNumber = 1f
        val half = w / 2
        val x1 = if (x < half) {
            normalizeNumber * -1 + (x / half)
        } else {
            (x - half) / half
        }
        return -x1 *  f  * ratio
    }

    /**
     * Both branches equal 1 − y/half, mapping [0, h] onto [f, −f]. For example, h = 1920 gives 0.5
     * for y = 480 and −0.5 for y = 1440. When allowZero is false, y = 0 returns 0 instead of f.
     */
    fun normalizeTranslateY(y: Float, allowZero: Boolean = true, h: Float, f: Float = 1f): Float {
        if (!allowZero && y == 0f) return 0f
        // map: [0, h] -> [1, -1]
        val normalizeNumber = 1f
        val half = h / 2
        val y1 =  if (y < half) {
                (normalizeNumber - (y / half))
            } else {
                -((y - half) / half)
            }
        return y1 *  f
    }
}

private const val DEFAULT_MEDIA_URI =
        "https://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv"

private const val EXTENSION_EXTRA: String = "extension"
private const val DRM_SCHEME_EXTRA: String = "drm_scheme"
private const val DRM_LICENSE_URL_EXTRA: String = "drm_license_url"

val TESTFILE1 = "/data/data/com.garlero.reely/files/tst.mp4"
val TESTFILE2 = "/data/data/com.garlero.reely/files/tst2.mp4"

val TESTFILE3 = "/data/data/com.garlero.reely/files/IMG_3804.MOV"
