/*
 * Renders a subclass's layers into an offscreen texture that other drawers can sample. load
 * allocates one framebuffer and one empty RGBA texture of the given size. drawOffscreen attaches
 * that texture, clears it to transparent, blends in whatever drawLayers draws, and then restores
 * the default framebuffer. The result is read through outTextureId, while draw does nothing. load
 * must therefore run before drawOffscreen, and release deletes both GL objects.
 */
package com.garlero.engine.gl2.drawer

import android.opengl.GLES20
import android.util.Size
import com.garlero.engine.gl.drawers.BaseImageDrawer
import javax.microedition.khronos.opengles.GL10

abstract class FBODrawer : BaseImageDrawer(), GLDrawer {

    /**
     * One-element arrays, because the GLES20 generate and delete calls take an array plus an
     * offset.
     */
    private val mOffScreenFrameBuffer = IntArray(1)
    private val mOffScreenTextureIds = IntArray(1)

    /**
     * Viewport size passed to drawLayers; it stays 0×0 until load or setNewSize.
     */
    private var size: Size = Size(0, 0)

    override fun setProgress(progress: Float, time: Long) = Unit

    /**
     * Texture storage is allocated with null data, so its contents are undefined until the first
     * drawOffscreen clears it.
     */
    override fun load(width: Int, height: Int) {
        size = Size(width, height)

        GLES20.glGenFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glGenTextures(mOffScreenTextureIds.size, mOffScreenTextureIds, 0)
        mOffScreenTextureIds.forEach {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, it)
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_RGBA,
                width,
                height,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
            )
            // Nearest filtering for minification, linear for magnification, and edge clamping on
            // both axes so border samples do not wrap.
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE.toFloat()
            )

            // Unbinds so that later texture calls cannot modify this texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }

    override fun drawOffscreen(): Boolean {
        // The texture is attached on every pass rather than once in load.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer[0]);
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            mOffScreenTextureIds[0],
            0
        );
        // A transparent clear keeps uncovered pixels see-through when this texture is blended
        // later.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // GL_ONE for the source expects premultiplied colors; each layer is composited over those
        // drawn before it.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Layers fill the whole texture at unit scale with no offset, whatever the final on-screen
        // placement.
        drawLayers(0, 0, size.width, size.height, false, 1f, 1f, 0f, 0f)
        GLES20.glDisable(GLES20.GL_BLEND)
        // Restores the default framebuffer so that later drawing goes to the screen unless another
        // FBO is bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        return true
    }

    abstract fun drawLayers(
        posX: Int, posY: Int, width: Int, height: Int,
        flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
    )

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

    }

    /**
     * Valid only between load and release.
     */
    val outTextureId: Int
        get() = mOffScreenTextureIds[0]

    override fun release() {
        GLES20.glDeleteFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glDeleteTextures(1, mOffScreenTextureIds, 0)
    }

    /**
     * Updates only the size passed to drawLayers; the texture keeps the dimensions it was
     * allocated with in load.
     */
    override fun setNewSize(width: Int, height: Int) {
        size = Size(width, height)
    }
}
