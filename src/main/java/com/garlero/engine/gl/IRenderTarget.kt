package com.garlero.engine.gl

import com.garlero.engine.gl.gles.EglCore

/**
 * A surface the engine renders frames into: a preview view, an image or a video encoder. init
 * creates its EGL surface on the render thread's EGL core; the others run on that thread after it.
 */
interface IRenderTarget {
    val surfaceWidth: Int
    val surfaceHeight: Int
    val isInitialized: Boolean

    fun init(eglCore: EglCore?)
    fun makeCurrent()

    /**
     * Binds the framebuffer that frames for this target are drawn into, with a viewport over it.
     */
    fun bindDefaultFrameBuffer()
    fun swapBuffers()
    fun release()
}
