/*
 * Drawer for the squareswire.glsl transition with squares, direction and smoothness parameters;
 * the shader reaches the base class through mTransitionShader.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class SquareswireDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null


    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "squareswire.glsl",
            arrayOf("squares", "direction", "smoothness")
        )
        mTransitionShader = shader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // squares takes two ints, direction two floats (1.0, -0.5), and smoothness one float.
        shader?.setParamsI("squares",10, 10)
        shader?.setParams("direction", 1.0f, -0.5f)
        shader?.setParam("smoothness", 1.6f)

    }

}
