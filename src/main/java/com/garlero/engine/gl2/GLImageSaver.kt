package com.garlero.engine.gl2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import com.garlero.engine.RenderProgressListener
import com.garlero.engine.gl.gles.EglCore
import com.garlero.engine.gl2.engine.targets.PreviewGeneratorTarget
import java.nio.ByteBuffer

/**
 * Offscreen target that keeps the last frame swapped into it as a bitmap (upright, as GL rows run
 * bottom-up).
 */
class GLImageSaver(
    width: Int,
    height: Int,
    private val listener: RenderProgressListener?,
    private val renderThread: GLCoroutineRenderThread
) : PreviewGeneratorTarget(width, height) {

    private var frame: Bitmap? = null

    override fun init(eglCore: EglCore?) {
        listener?.onRenderStart()
        super.init(eglCore)
    }

    override fun swapBuffers() {
        val buffer = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4)
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        val raw = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888)
        raw.copyPixelsFromBuffer(buffer)
        frame?.recycle()
        frame = Bitmap.createBitmap(raw, 0, 0, surfaceWidth, surfaceHeight, Matrix().apply { setScale(1f, -1f) }, false)
        raw.recycle()
        super.swapBuffers()
    }

    /**
     * The frame drawn by the time this runs; the target is released on the render thread.
     */
    suspend fun saveRun(): Bitmap {
        renderThread.postSuspend { release() }
        val result = checkNotNull(frame) { "no frame was drawn" }
        listener?.onRenderProgress(1f)
        listener?.onRenderFinish(true)
        return result
    }
}
