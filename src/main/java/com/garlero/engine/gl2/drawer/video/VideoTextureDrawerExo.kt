/*
 * Plays a video with ExoPlayer into an external OES texture and draws that texture through the
 * inherited GL video drawer. load must run first on the GL thread: it creates the texture, the
 * SurfaceTexture, the Surface and the single-thread coroutine scope that preloadResources then
 * uses to build the player on the main thread. Decoded frames raise frameAvailable, and draw
 * consumes that flag to latch the newest image. setProgress drives playback time, either by moving
 * the custom clock or by seeking. release tears down the player before the Surface, the
 * SurfaceTexture and the GL texture.
 */
package com.garlero.engine.gl2.drawer.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.opengl.GLES11Ext
import android.opengl.Matrix
import android.os.SystemClock
import android.util.Log
import android.view.Surface

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.util.TimedValueQueue
import com.google.android.exoplayer2.video.VideoSize
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.video.exo.FastMediaClock
import com.garlero.engine.gl2.drawer.video.exo.RenderFactory
import com.garlero.engine.gl2.drawer.video.exo.RenderTimeValidator
import com.garlero.engine.gl2.util.MyGLUtils

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class VideoTextureDrawerExo(
    private val context: Context,
    val contentUri: Uri,
) : GLVideoDrawer(), GLDrawer {


    private var lastSeekTime = 0L
    private var mSurface: Surface? = null
    var mSurfaceTexture: SurfaceTexture? = null
    var player: ExoPlayer? = null
    private lateinit var scope: CoroutineScope
    private var videoRotation = 0f
    private var mGlSurfaceTexture = -1
    private val textures = IntArray(1)
    /**
     * Requested playback time in ms, written by setProgress and read by the render validator.
     */
    private var playTime = AtomicLong(0L)
    /**
     * Time of the last frame the renderer reported, stored as the reported value divided by 1000
     * so it shares playTime's unit.
     */
    private var playerReadyTime = AtomicLong(0L)

    /**
     * Hooks the custom renderers call through RenderFactory; their times run in units 1000 times
     * those of playTime.
     */
    private val renderTimeValidator = object : RenderTimeValidator {
        override fun canRender(playerTimeMs: Long): Long {
            // Difference between the renderer's time and the requested time in the renderer's
            // units, for example 2_050_000 - 2000*1000 = 50_000.
            return (playerTimeMs - playTime.get() * 1000)
        }

        override fun onRendered(playerTimeMs: Long) {
            playerReadyTime.set(playerTimeMs/1000)
        }
    }

    private val clock = FastMediaClock()

    var videoDuration = 1000L
    var videoRatio = 1f
    /**
     * Set by the SurfaceTexture listener off the GL thread and cleared by draw, so it is atomic.
     */
    private val frameAvailable = AtomicBoolean(false)
    private val sampleTimestampQueue = TimedValueQueue<Long>()



    /**
     * Relies on scope and mSurface created by load; calling it before load throws because scope is
     * lateinit.
     */
    private fun initPlayer() {
        clock.updateTime(0L)

        // Player construction and all player calls run on the main dispatcher, and later player
        // access also goes through Dispatchers.Main.
        scope.launch(Dispatchers.Main) {

            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, contentUri)
                // A missing rotation key leaves 0; a read failure is only logged and the rotation
                // keeps its previous value.
                videoRotation =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toFloat() ?: 0f
            } catch (e: Exception) {
                Log.w(TAG, "initPlayer: cannot read video metadata", e)
            } finally {
                retriever.release()
            }

            Log.d(TAG, "initPlayer: duration is: $videoDuration")

            val builder = DefaultLoadControl.Builder()
            builder.setTargetBufferBytes(30_000_000)
            val loadControl = builder.build()


            // The custom renderers factory receives the shared clock and validator, linking player
            // rendering to setProgress.
            player = ExoPlayer.Builder(context)
                .setRenderersFactory(RenderFactory(context, renderTimeValidator, clock))
                .setLoadControl(loadControl)
                .build()

            val mediaItem = MediaItem.Builder()
                .setUri(contentUri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(0)
                        .setEndPositionMs(5500)
                        .build()
                )
                .build()
            player!!.setMediaItem(mediaItem)
            player!!.prepare()
            player!!.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    Log.d(TAG, "onPlayerError() called with: error = $error")
                }

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    // Falls back to 1000 ms when the player has already been set to null.
                    videoDuration = player?.duration ?: 1000
                    Log.d(
                        TAG,
                        "onTimelineChanged() called with: timeline = $timeline, reason = $reason"
                    )
                    player?.play()
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
                ) {
                    Log.d(
                        TAG,
                        "onPositionDiscontinuity: ${newPosition.positionMs}"
                    )
                }

            })
            player!!.addAnalyticsListener(object : AnalyticsListener {
                override fun onVideoSizeChanged(
                    eventTime: AnalyticsListener.EventTime, videoSize: VideoSize
                ) {
                    Log.d(
                        TAG,
                        "onVideoSizeChanged()  videoSize = ${videoSize.width} x ${videoSize.height}"
                    )

                    // Keeps the SurfaceTexture buffer matched to the decoded frame size, replacing
                    // the 0x0 size set in load.
                    videoRatio = videoSize.width.toFloat() / videoSize.height
                    mSurfaceTexture?.setDefaultBufferSize(videoSize.width, videoSize.height)
                }
            })
            player!!.volume = 0f
            player?.setSeekParameters(SeekParameters.EXACT)
            player?.playWhenReady = true
            player?.repeatMode = Player.REPEAT_MODE_ALL
            // Attaches the Surface built in load; if load has not created it, this passes null.
            player?.setVideoSurface(mSurface)
        }
    }

    override fun preloadResources() {
        Log.d(TAG, "preloadResources() called")

        initPlayer()

    }

    override fun unloadResources() {
        Log.d(TAG, "unloadResources() called")
        // Frees only the player; the GL texture and SurfaceTexture remain until release.
        scope.launch {
            withContext(Dispatchers.Main) {
                player?.setVideoSurface(null)
                player?.stop()
                player?.release()
                player = null
            }
        }
    }

    override fun load(width: Int, height: Int) {

        Log.d(TAG, "load() called with: width = $width, height = $height")
        MyGLUtils.checkGlError()
        // Must run on the thread that owns the GL context; the external texture is shared by the
        // SurfaceTexture and the draw call.
        mGlSurfaceTexture = GlUtil.createExternalTexture()

        // A single-thread executor gives this drawer its own background dispatcher; the Job lets
        // release cancel everything launched on it.
        scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job())
        if (mGlSurfaceTexture != -1) {
            MyGLUtils.checkGlError()
            GlUtil.bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGlSurfaceTexture)
            mSurfaceTexture = SurfaceTexture(mGlSurfaceTexture)
            // Placeholder size until onVideoSizeChanged reports the real dimensions.
            mSurfaceTexture?.setDefaultBufferSize(0, 0)
            mSurfaceTexture?.setOnFrameAvailableListener {
                frameAvailable.set(true)
            }
            mSurface = Surface(mSurfaceTexture)

        }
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
        setRenderTarget: () -> Unit,
    ) {

        // Checking and clearing the flag in one step latches each new frame once, even when frames
        // arrive while drawing.
        if (frameAvailable.compareAndSet(true, false)) {
            // Must run on the GL thread; it copies the latest decoded image into
            // mGlSurfaceTexture.
            mSurfaceTexture?.updateTexImage()

            val lastFrameTimestampNs = mSurfaceTexture?.timestamp ?: 0L
            Log.d(
                TAG,
                "draw: updateTexImage for time ${playerReadyTime.get()} lastFrameTimestampNs = ${lastFrameTimestampNs / 1_000_000}"
            )
        }

        // Renders with the inherited overload using the texture id, aspect ratio, rotation and
        // transformMatrix.
        draw(
            mGlSurfaceTexture,
            videoRatio,
            0,
            0,
            width,
            height,
            transformMatrix,
            videoRotation,
            false
        )
    }

    override fun release() {
        Log.d(TAG, "release() called")
        // Blocks the caller until the player is released on the main thread and the GL objects are
        // deleted.
        runBlocking() {
            MyGLUtils.checkGlError()
            // load may never have run, so the lateinit scope is checked before use.
            if (::scope.isInitialized) {
                withContext(Dispatchers.Main) {
                    // The player is detached from the Surface before the Surface and
                    // SurfaceTexture are released below.
                    player?.setVideoSurface(null)
                    player?.stop()
                    player?.release()
                    player = null
                }
                scope.cancel()
            }
            mSurface?.release()
            mSurfaceTexture?.release()
            mSurface = null
            mSurfaceTexture = null
            // Deletes the texture only when one was created, then resets the id so a repeated
            // release skips it.
            if (mGlSurfaceTexture != -1) {
                GlUtil.deleteTexture(mGlSurfaceTexture)
            }
            mGlSurfaceTexture = -1
        }
    }

    override fun setNewSize(width: Int, height: Int) {}


    override fun setProgress(progress: Float, time: Long) {
        // Close enough to the rendered frame: only advance the clock instead of seeking
        if (playerReadyTime.get() - time <= 200L && playerReadyTime.get() >= time - 1000L) {
            clock.updateTime(time * 1000)
            playTime.set(time)
            return
        }

        scope.launch(Dispatchers.Main) {
            // Seeks are throttled to one per 50 ms, and lastSeekTime is only touched on the main
            // dispatcher.
            if (player?.currentPosition != time && SystemClock.elapsedRealtime() - lastSeekTime > 50L) {
                player?.playWhenReady = true
                Log.d(
                    TAG, "seekTo: $time player time: ${player?.currentPosition}"
                )
                player?.seekTo(time)
                // The clock is set in the same scaled unit as the validator, time * 1000.
                clock.updateTime(time * 1000)

                lastSeekTime = SystemClock.elapsedRealtime()
            }
        }
        // Set right away, before the launched seek runs, so the validator sees the new target at
        // once.
        playTime.set(time)

    }

    override fun drawOffscreen(): Boolean {
        val timeOnVideo = playTime.get() % videoDuration

        return true
    }


    val TAG = "VideoTextureDrawer"
    /**
     * Stays the identity matrix because nothing in this class changes it.
     */
    private val transformMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
}
