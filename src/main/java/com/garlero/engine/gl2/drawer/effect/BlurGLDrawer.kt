/*
 * A two-pass separable blur that renders into its own offscreen framebuffer. load allocates one
 * framebuffer and two RGBA textures of the given size, and it must run before blurTexture.
 * blurTexture runs the horizontal drawer from the caller's texture into the first texture, then
 * runs the vertical drawer from that texture into the second, and the result is read through
 * outTextureId. Both drawers share one radius, and release deletes the framebuffer and textures.
 */
package com.garlero.engine.gl2.drawer.effect

import android.opengl.GLES20
import android.util.Size

import com.garlero.engine.gl.drawers.BaseBlurImageDrawer
import com.garlero.engine.gl.drawers.BlurType

class BlurGLDrawer {

    /**
     * A single framebuffer serves both passes; drawOnTexture swaps which texture is its color
     * attachment.
     */
    private val mOffScreenFrameBuffer = IntArray(1)
    /**
     * Index 0 receives the horizontal pass and index 1 the final vertical pass.
     */
    private val mOffScreenTextureIds = IntArray(2)

    private var size: Size = Size(0, 0)

    val hDrawer = BaseBlurImageDrawer(BlurType.HORIZONTAL)
    val vDrawer = BaseBlurImageDrawer(BlurType.VERTICAL)

    /**
     * The setter writes both drawers so the passes stay equal, while the getter reads only the
     * horizontal one.
     */
    var radius: Float
        get() = hDrawer.radius
        set(value) {
            hDrawer.radius = value
            vDrawer.radius = value
        }

    fun load(width: Int, height: Int) {
        size = Size(width, height)
        GLES20.glGenFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glGenTextures(mOffScreenTextureIds.size, mOffScreenTextureIds, 0)
        mOffScreenTextureIds.forEach {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, it)
            // Passing null data allocates storage of the load-time size without uploading any
            // pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }


    private fun attachOffscreen() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer[0])
    }

    private fun detachOffscreen() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * Attaches inTexture to the framebuffer bound at the time, so this belongs between
     * attachOffscreen and detachOffscreen. It clears the texture to transparent black and runs f
     * under premultiplied-alpha blending (ONE, ONE_MINUS_SRC_ALPHA).
     */
    private fun drawOnTexture(inTexture: Int, f: () -> Unit) {
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, inTexture, 0)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnable(GLES20.GL_BLEND)
        f()
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Leaves the default framebuffer bound on return; the result is read through outTextureId.
     */
    fun blurTexture(textureId: Int): Boolean {
        attachOffscreen()

        drawOnTexture(mOffScreenTextureIds[0], {
            hDrawer.draw(textureId, 0, 0, size.width, size.height, false, scaleX = 1f, scaleY = 1f,
                    translateX = 0f, translateY = 0f)
        })
        // This pass must come second because it samples the texture the horizontal pass has just
        // filled.
        drawOnTexture(mOffScreenTextureIds[1], {
            vDrawer.draw(mOffScreenTextureIds[0], 0, 0, size.width, size.height, false, scaleX = 1f, scaleY = 1f,
                    translateX = 0f, translateY = 0f)
        })

        detachOffscreen()

        // The result is always true.
        return true
    }


    /**
     * last() is index 1, the target of the vertical pass.
     */
    val outTextureId: Int get() {
        return mOffScreenTextureIds.last()
    }

    fun release() {
        GLES20.glDeleteFramebuffers(1, mOffScreenFrameBuffer, 0)
        GLES20.glDeleteTextures(mOffScreenTextureIds.size, mOffScreenTextureIds, 0)
    }

    /**
     * Only changes the size passed to the drawers; the textures keep their load dimensions.
     */
    fun setNewSize(width: Int, height: Int) {
        size = Size(width, height)
    }

}
