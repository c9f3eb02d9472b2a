package com.garlero.engine.gl

import android.content.Context
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.TextureView
import com.garlero.engine.gl.gles.EglCore

/**
 * A TextureView the engine renders its preview into, through an EGL window surface made on its
 * SurfaceTexture once that is available.
 */
open class IEPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), IRenderTarget {

    private var eglCore: EglCore? = null
    private var eglSurface: EGLSurface? = null

    override val surfaceWidth: Int
        get() = width
    override val surfaceHeight: Int
        get() = height
    override val isInitialized: Boolean
        get() = eglSurface != null

    override fun init(eglCore: EglCore?) {
        val core = requireNotNull(eglCore) { "render thread has no EGL core" }
        release()
        this.eglCore = core
        eglSurface = core.createWindowSurface(requireNotNull(surfaceTexture) { "surface texture is not available" })
    }

    override fun makeCurrent() {
        eglSurface?.let { eglCore?.makeCurrent(it) }
    }

    override fun bindDefaultFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
    }

    override fun swapBuffers() {
        eglSurface?.let { eglCore?.swapBuffers(it) }
    }

    override fun release() {
        eglSurface?.let { eglCore?.releaseSurface(it) }
        eglSurface = null
        eglCore = null
    }
}
