/*
 * Paints with an Android Canvas into a Surface whose SurfaceTexture feeds an external OES GL
 * texture, then draws that texture. load creates the texture, the SurfaceTexture and the Surface.
 * drawOffscreen locks a hardware canvas, clears it, runs the draw callback with the last progress
 * and time, and posts the result. The frame listener flags each arrival, and checkImage latches
 * that frame into the texture during the next draw or offscreen call. Three hashes track which
 * stage is wanted, which was posted and which is latched, so isReadyToDraw is true only once the
 * latched frame matches the wanted hash.
 */
package com.garlero.engine.gl2.drawer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface

import com.garlero.engine.gl2.BaseTextureExtDrawer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import javax.microedition.khronos.opengles.GL10

open class CanvasTextureDrawer: BaseTextureExtDrawer, GLDrawer {


    constructor()

    constructor(onDraw: (Canvas, Float, Long) -> Unit) {
        this.onDraw = onDraw
    }

    private var mSurfaceCanvas: Canvas? = null
    private var mSurface: Surface? = null

    /**
     * Defaults to canvasDraw for subclasses; the lambda constructor replaces it.
     */
    private var onDraw: (Canvas, Float, Long) -> Unit = { c, f, l ->
        canvasDraw(c, f, l)
    }

    private var progress: Float = 0f
    private var time: Long = 0L
    var refreshed: Boolean = false
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mGlSurfaceTexture = -1
    private val textures = IntArray(1)


    /**
     * Set by the frame listener and cleared when checkImage latches the frame; it is atomic
     * because the listener callback and the GL calls both use it.
     */
    private val frameAvailable = AtomicBoolean(false)
    private val ready = AtomicBoolean(false)
    /**
     * requiredHash is the wanted stage, postedHash the one last posted to the surface, and
     * readyHash the one latched in the texture.
     */
    private val requiredHash = AtomicInteger(0)
    private val postedHash = AtomicInteger(0)
    private val readyHash = AtomicInteger(0)



    override fun load(width: Int, height: Int) {
        mGlSurfaceTexture = createTexture()
        if (mGlSurfaceTexture != -1) {
            mSurfaceTexture =
                SurfaceTexture(mGlSurfaceTexture).apply { setDefaultBufferSize(width, height) }
            mSurfaceTexture?.setOnFrameAvailableListener {
                frameAvailable.set(true)
            }
            mSurface = Surface(mSurfaceTexture)
        }

    }


    /**
     * Generates one texture and binds it as external OES on unit 0 with linear filtering and edge
     * clamping, then returns its id.
     */
    private fun createTexture(): Int {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        GLES20.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_S,
            GL10.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_T,
            GL10.GL_CLAMP_TO_EDGE
        )
        return textures[0]
    }

    private val TAG = "CanvasTextureDrawer"

    open fun canvasDraw(canvas: Canvas, progress: Float, time: Long) {

    }


    val p: Paint = Paint()

    private fun onDrawViewBegin(): Canvas? {
        mSurfaceCanvas = null
        mSurface?.let {
            try {
                if (it.isValid) {
                    mSurfaceCanvas = mSurface?.lockHardwareCanvas()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return mSurfaceCanvas
    }

    private fun onDrawViewEnd() {
        mSurfaceCanvas?.let {
            try {
                mSurface?.unlockCanvasAndPost(it)
                // Recorded only after a successful post, so a failed post never makes the texture
                // look up to date.
                postedHash.set(requiredHash.get())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        mSurfaceCanvas = null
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
        checkImage()
        draw(
            mGlSurfaceTexture,
            posX,
            posY,
            width,
            height,
            flipY,
            scaleX,
            scaleY,
            translateX,
            translateY
        )
    }

    private fun checkImage() {
        // compareAndSet latches each arrived frame exactly once and copies the posted hash into
        // readyHash.
        if (frameAvailable.compareAndSet(true, false)) {
            mSurfaceTexture?.updateTexImage()
            readyHash.set(postedHash.get())
            ready.set(true)

        }
    }

    override fun release() {
        mSurface?.release()
        mSurfaceTexture?.release()
        mSurface = null
        mSurfaceTexture = null
        GLES20.glDeleteTextures(textures.size, textures, 0)
        mGlSurfaceTexture = -1
        // Distinct sentinels keep readyHash and requiredHash unequal until a new hash is set and a
        // frame is posted and latched.
        requiredHash.set(-1)
        postedHash.set(-2)
        readyHash.set(-3)
        ready.set(false)

    }

    override fun drawOffscreen(): Boolean {
        // While a posted frame is still waiting to be latched, no new frame is painted; the
        // pending frame is latched instead, and false tells the caller nothing new was posted.
        if (!frameAvailable.get()) {
            val canvas = onDrawViewBegin()
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                onDraw.invoke(canvas, progress, time)
            }
            onDrawViewEnd()
            // True is returned even when the surface was invalid or the canvas could not be
            // locked, in which case nothing was posted.
            return true

        } else {
            checkImage()
            return false
        }
    }

    fun setHash(hash: Int) {
        this.requiredHash.set(hash)
    }

    override fun setProgress(progress: Float, time: Long) {
        this.time = time
        this.progress = progress
    }

    override fun setNewSize(width: Int, height: Int) {
        // Recreates the texture, SurfaceTexture and Surface at the new size, with the hashes reset
        // by release.
        release()
        load(width, height)
    }

    override fun isReadyToDraw(): Boolean {
        return readyHash.get() == requiredHash.get() && ready.get()
    }
}
