package com.garlero.engine.gl2.engine.targets

import android.opengl.EGLSurface
import android.opengl.GLES20
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl.gles.EglCore

/**
 * An offscreen (pbuffer) target of a fixed size, read back with glReadPixels.
 */
open class PreviewGeneratorTarget(
    override val surfaceWidth: Int,
    override val surfaceHeight: Int
) : IRenderTarget {

    private var eglCore: EglCore? = null
    private var eglSurface: EGLSurface? = null

    override val isInitialized: Boolean
        get() = eglSurface != null

    override fun init(eglCore: EglCore?) {
        val core = requireNotNull(eglCore) { "render thread has no EGL core" }
        this.eglCore = core
        eglSurface = core.createOffscreenSurface(surfaceWidth, surfaceHeight)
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
    }
}
