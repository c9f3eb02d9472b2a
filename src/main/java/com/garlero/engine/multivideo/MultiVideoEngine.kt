/*
 * Decodes one video with ExoPlayer into a single shared texture and draws it onto several preview
 * views, each showing one cell of a grid cut from that texture. All GL work is posted to one
 * render thread. startEngine creates that thread, and initEngineTextures builds the drawer on it.
 * runPlayer then sends decoded frames to the drawer's surface, and addSurfaceToPool registers each
 * view once its SurfaceTexture is available. render refreshes the frame and draws each pooled
 * view's cell, while release tears down views, drawer, player and thread. startEngine must run
 * first, because the other calls use the lateinit thread.
 */
package com.garlero.engine.multivideo

import android.content.Context
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.GLES20
import android.util.Log
import android.view.TextureView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl.utils.OpenGlUtils
import com.garlero.engine.gl2.GLCoroutineRenderThread
import com.garlero.engine.gl2.util.MyGLUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.FloatBuffer

class MultiVideoEngine(val context: Context) {

    internal var columnCount = 2
    internal var rowCount = 2
    /**
     * Number of grid cells, for example 4 for the default 2 by 2 grid. View indexes wrap modulo
     * this value.
     */
    internal val total get() = columnCount * rowCount

    private val TAG = "MultiVideoEngine"

    lateinit var mRenderThread: GLCoroutineRenderThread
        private set

    lateinit var simpleVideoDrawer: SimpleVideoDrawer

    /**
     * Views whose EGL surfaces are ready to draw. Entries are added, drawn and released inside
     * tasks posted to the render thread.
     */
    internal val surfacePoolSet = HashSet<ViewWrap>()
    internal val poolLock = Mutex()
    private var player: ExoPlayer? = null

    /**
     * True only after startEngine has assigned the thread. release uses it to return early when
     * the engine never started.
     */
    val isReady get() = this::mRenderThread.isInitialized

    fun startEngine() {
        mRenderThread = GLCoroutineRenderThread()
        mRenderThread.start()
    }

    fun release() {
        if (!isReady) return
        // GL cleanup is posted so it runs on the render thread. The player release and quitSafely
        // below run on the calling thread.
        mRenderThread.post {
            poolLock.withLock {
                surfacePoolSet.forEach { viewWrap ->
                    viewWrap.view.release()
                }
            }
            simpleVideoDrawer.release()
        }
        try {
            player?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player = null
        mRenderThread.quitSafely()
    }

    fun initEngineTextures() {
        mRenderThread.post {
            simpleVideoDrawer = SimpleVideoDrawer()
            simpleVideoDrawer.load(2048, 2048)
        }
    }

    fun runPlayer(contentUri: Uri) {
        val loadControl = DefaultLoadControl.Builder().apply {
            // Target buffer of 30000 * 1000 = 30,000,000 bytes.
            setTargetBufferBytes(30000 * 1000)
        }.build()

        // The previous player is released before a new one is built, so only one player writes
        // into the drawer's surface.
        this.player?.release()
        val player = ExoPlayer.Builder(context).apply {
            setLoadControl(loadControl)
        }.build().apply {
            setMediaItem(MediaItem.Builder().setUri(contentUri).build())
            prepare()
            addListener(object : Player.Listener {
                override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                }

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    // Starts playback on every timeline change. It goes through the field, which
                    // is assigned after the builder block finishes.
                    this@MultiVideoEngine.player?.play()
                }

                override fun onPlayerError(error: PlaybackException) {

                }
            })
            addAnalyticsListener(object : AnalyticsListener {})
            // Playback is muted.
            volume = 0f
        }
        this.player = player
        player.apply {
            setSeekParameters(SeekParameters.EXACT)
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_ALL
            // Reads the drawer's surface on the calling thread, so the task posted by
            // initEngineTextures must already have run.
            setVideoSurface(simpleVideoDrawer.mSurface)
        }
    }

    fun addSurfaceToPool(v: IEPreviewView, index: Int) {
        Log.d(TAG, "addSurfaceToPool() called with: v = $v")

        v.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Log.d(TAG, "onSurfaceTextureAvailable() called with: surface = $surface, width = $width, height = $height")
                // EGL setup runs on the render thread against its eglCore. It runs under poolLock
                // so it cannot interleave with the pool iteration in release.
                mRenderThread.post {
                    poolLock.withLock {
                        MyGLUtils.checkGlError()
                        // If init or makeCurrent throws, the error is only printed and the view is
                        // still added to the pool.
                        try {
                            v.init(mRenderThread.eglCore)
                            v.makeCurrent()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Index 5 in a 2 by 2 grid wraps to cell 1. That is column 1, row 0,
                        // giving the rect (0.5, 0, 1, 0.5).
                        surfacePoolSet.add(ViewWrap(v, index, divideRectIntoCells(index % total, columnCount, rowCount).toFloatBuffer()))
                    }
                }

            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mRenderThread.post {
                    // Matches on the view alone, so the wrap is removed whatever its index or
                    // coords. The view is then released before its SurfaceTexture.
                    surfacePoolSet.removeAll { it.view == v }
                    v.release()
                    surface.release()
                }
                // Returning false tells TextureView not to release the SurfaceTexture itself; it is
                // released on the render thread after the view's EGL surface.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        })
    }

    fun render() {
        Log.d(TAG, "render: ${surfacePoolSet.size}")
        mRenderThread.post {
            // The frame is updated once, before the loop, so every view draws from the same frame.
            simpleVideoDrawer.tryUpdateFrame()
            surfacePoolSet.forEach { wrap ->
                val v = wrap.view
                v.makeCurrent()
                v.bindDefaultFrameBuffer()
                GLES20.glClearColor(0.129f, 0.157f, 0.247f, 1f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                // The view's coords choose which cell of the shared texture fills this view.
                simpleVideoDrawer.simpleDraw(v.width, v.height, wrap.coords)
                v.swapBuffers()
            }
        }
    }

    /**
     * Maps an ordinal, row by row, to a rect in the 0..1 range. For example, ordinal 3 with 2
     * columns and 2 rows gives column 1, row 1, which is the rect (0.5, 0.5, 1, 1). Ordinals
     * outside 0 to columns * rows - 1 throw.
     */
    fun divideRectIntoCells(ordinal: Int, totalColumns: Int, totalRows: Int): RectF {
        // Проверка на корректность ordinal
        if (ordinal < 0 || ordinal >= totalColumns * totalRows) {
            throw IllegalArgumentException("Invalid ordinal number. Must be between 0 and ${(totalColumns * totalRows) - 1}")
        }

        val targetLeft: Float
        val targetTop: Float
        val cellWidth = 1f / totalColumns
        val cellHeight = 1f / totalRows


        val column = ordinal % totalColumns
        val row = ordinal / totalColumns

        targetLeft = column * cellWidth
        targetTop = row * cellHeight

        return RectF(
            targetLeft,
            targetTop,
            targetLeft + cellWidth,
            targetTop + cellHeight
        )
    }

    /**
     * Packs the rect's corners as four x, y pairs, in the order labelled below. ViewWrap stores
     * the result as coords, and simpleDraw receives it.
     */
    fun RectF.toFloatBuffer(): FloatBuffer {
        val array = floatArrayOf(
            this.right, this.top, // 0 вершина. правый верхний
            this.right, this.bottom, // 1 вершина. правый нижний
            this.left, this.top, // 2 вершина. левый верхний
            this.left, this.bottom, // 3 вершина. левый нижний
        )
        return OpenGlUtils.createFloatBuffer(array)
    }

    /**
     * Being a data class, equality also compares the buffer. That is why removal filters on view
     * instead of matching whole wraps.
     */
    data class ViewWrap(val view: IEPreviewView, val index: Int, val coords: FloatBuffer)
}
