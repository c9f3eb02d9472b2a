/*
 * Fills the bound framebuffer with one RGBA color by clearing its color and depth buffers. It
 * holds no GL resources, so load, resize, progress and release do nothing.
 */
package com.garlero.engine.gl2.drawer

import android.opengl.GLES20

import kotlin.random.Random

class ColorGLDrawer(color: FloatArray) : GLDrawer {

    private val color = FloatArray(4)

    init {
        this.color[0] = 1F
        this.color[1] = Random.nextFloat()
        this.color[2] = Random.nextFloat()
        this.color[3] = 1F

        // The argument must have exactly four components, or IllegalArgumentException is thrown;
        // the values are copied into the drawer's own array.
        if (color.size != 4) throw IllegalArgumentException("Color array must have 4 elements")
        this.color[0] = color[0]
        this.color[1] = color[1]
        this.color[2] = color[2]
        this.color[3] = color[3]
    }

    /**
     * Returns the internal array, so writes to it change later clears.
     */
    fun getColor() = color

    override fun load(width: Int, height: Int) {}

    override fun draw(posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float, setRenderTarget: () -> Unit) {
        GLES20.glClearColor(color[0], color[1], color[2], color[3])
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    override fun setNewSize(width: Int, height: Int) {}

    override fun setProgress(progress: Float, time: Long) {}

    override fun drawOffscreen(): Boolean = true

    override fun release() {}
}
