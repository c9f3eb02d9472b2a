/*
 * Drawer for the windowslice.glsl transition with count and smoothness parameters, which callers
 * set together through setCountSmoothness.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class WindowSliceDrawer : AbstractTransDrawer() {

    private var shader: BasicTransitionShader? = null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("windowslice.glsl", arrayOf("count", "smoothness"))
        mTransitionShader = shader
    }


    /**
     * @param count number of slices
     * @param smoothness edge smoothness of the slices
     */
    fun setCountSmoothness(count: Float, smoothness: Float) {
        // Both values are floats, count included; binding the program first makes the writes
        // target this drawer's shader.
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("count", count)
        shader?.setParam("smoothness", smoothness)
    }


}
