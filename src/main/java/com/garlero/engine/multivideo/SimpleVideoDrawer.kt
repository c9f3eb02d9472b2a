/*
 * Renders video frames that arrive in an OpenGL external texture. load builds the texture, a
 * SurfaceTexture on it and a Surface for a producer to write into. The frame callback only sets a
 * flag; tryUpdateFrame latches the new frame on the GL thread, and simpleDraw passes the texture
 * to the inherited draw. release undoes load.
 */
package com.garlero.engine.multivideo

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import android.view.Surface
import com.google.android.exoplayer2.util.GlUtil
import com.garlero.engine.gl2.drawer.video.GLVideoDrawer
import com.garlero.engine.gl2.util.MyGLUtils
import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicBoolean

class SimpleVideoDrawer : GLVideoDrawer() {

    private val TAG = "SimpleVideoDrawer"

    private var mGlSurfaceTexture = -1
    private var mSurfaceTexture: SurfaceTexture? = null
    var mSurface: Surface? = null
    private val transformMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    /**
     * Set from the SurfaceTexture callback thread and cleared on the GL thread, which is why it is
     * atomic.
     */
    private val frameAvailable = AtomicBoolean(false)

    /**
     * Needs a current GL context; width and height are only logged. If texture creation returns
     * -1, no SurfaceTexture is made and mSurface stays null.
     */
    fun load(width: Int, height: Int) {
        Log.d(TAG, "load() called with: width = $width, height = $height")
        MyGLUtils.checkGlError()
        mGlSurfaceTexture = GlUtil.createExternalTexture()
        if (mGlSurfaceTexture != -1) {
            MyGLUtils.checkGlError()
            GlUtil.bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGlSurfaceTexture)

            mSurfaceTexture = SurfaceTexture(mGlSurfaceTexture).apply {
                setDefaultBufferSize(0, 0)
            }
            mSurfaceTexture?.setOnFrameAvailableListener {
                frameAvailable.set(true)
            }
            mSurface = Surface(mSurfaceTexture)
        }
    }

    fun release() {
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
    }

    fun tryUpdateFrame() {
        // Reads and clears the flag in one step, so each signal gives at most one updateTexImage
        // call; a frame arriving after this keeps the flag set for the next call.
        if (frameAvailable.compareAndSet(true, false)) {
            try {
                mSurfaceTexture?.updateTexImage()
            } catch (e: Exception) {
                Log.e(TAG, "ERROR:", e)
            }
        }
    }

    /**
     * ratio is w/h: the defaults give 1.0, and 1920x1080 gives about 1.78.
     */
    fun simpleDraw(w: Int = 500, h: Int = 500, texCoords: FloatBuffer) {
        draw(
            inputTexture = mGlSurfaceTexture,
            ratio = (w.toFloat() / h),
            posX = 0,
            posY = 0,
            width = w,
            height = h,
            transformMatrix = transformMatrix,
            rotation = 0.0f,
            flipY = false,
            texCoords = texCoords
        )
    }

}
