/*
 * Wraps another render target so that each frame is drawn into an offscreen texture and then
 * copied onto the wrapped target's surface rotated by 90 degrees. Callers draw after
 * bindDefaultFrameBuffer has sent output to the texture. swapBuffers then binds the delegate's own
 * framebuffer, draws the texture through a BaseImageDrawer and presents. Size, initialization
 * state and makeCurrent come straight from the delegate.
 */
package com.garlero.engine.gl2.engine.targets

import android.opengl.GLES20
import android.util.Size
import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl.gles.EglCore

class RotateRenderTarget(val delegate: IRenderTarget) : IRenderTarget {
    /**
     * Created in init; calling swapBuffers before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawer: BaseImageDrawer
    override val surfaceHeight: Int
        get() = delegate.surfaceHeight

    override val surfaceWidth: Int
        get() = delegate.surfaceWidth
    override val isInitialized: Boolean
        get() = delegate.isInitialized

    private val mOffScreenFrameBuffer: IntArray = IntArray(1)
    private val mOffScreenTextureIds = IntArray(1)
    /**
     * Delegate surface size, captured once at init; it stays 0 by 0 before then.
     */
    private var size: Size = Size(0, 0)

    override fun init(eglCore: EglCore?) {
        drawer = BaseImageDrawer()
        // The delegate is initialized before the framebuffer and texture are made, since their
        // size is read from its surface dimensions.
        delegate.init(eglCore)
        createFrameBufferAndTextures()
    }

    override fun release() {
        GLES20.glDeleteFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glDeleteTextures(1, mOffScreenTextureIds, 0)
        delegate.release()
    }

    override fun makeCurrent() {
        delegate.makeCurrent()
    }

    override fun swapBuffers() {
        // Draw the offscreen texture onto the delegate's surface, rotated by 90 degrees
        delegate.bindDefaultFrameBuffer()
        // Height and width are passed in swapped order for the rotation, so a 1080 by 1920 surface
        // gives 1920 and then 1080.
        drawer.draw(
            mOffScreenTextureIds[0],
            0,
            0,
            size.height,
            size.width,
            false,
            1f,
            1f,
            0f,
            0f,
            90f
        )
        delegate.swapBuffers()
    }

    // Rendering goes into the offscreen texture until swapBuffers
    override fun bindDefaultFrameBuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer[0])
        // The texture is attached on every bind, so drawing lands in it as color attachment 0.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            mOffScreenTextureIds[0],
            0
        )
    }

    private fun createFrameBufferAndTextures() {
        size = Size(delegate.surfaceWidth, delegate.surfaceHeight)
        GLES20.glGenFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glGenTextures(mOffScreenTextureIds.size, mOffScreenTextureIds, 0)
        for (mOffScreenTextureId in mOffScreenTextureIds) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffScreenTextureId)
            // Null pixel data only allocates storage; the contents are undefined until something
            // is drawn into it.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_RGBA,
                delegate.surfaceWidth, delegate.surfaceHeight,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
            )
            // No mipmaps are generated, so a mipmap minification filter would leave the texture
            // incomplete.
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat()
            )
            // GLES 2.0 needs clamp-to-edge wrapping for non-power-of-two textures such as common
            // surface sizes.
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }
}
