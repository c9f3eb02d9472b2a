/*
 * Cross-hatch transition drawer over crosshatch.glsl with the uniforms center, threshold and
 * fadeEdge. setConfig writes all three, and setDefaultConfig calls it with center (0, 0),
 * threshold 3 and fadeEdge 0.1.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class CrossHatchDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "crosshatch.glsl",
            arrayOf("center", "threshold", "fadeEdge")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    fun setConfig(centerX: Float, centerY: Float, threshold: Float, fadeEdge: Float) {
        // The program is made current first so that the uniform writes go to this drawer's
        // program; center takes two floats, x then y.
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("threshold", threshold)
        shader?.setParam("fadeEdge", fadeEdge)
        shader?.setParams("center", centerX, centerY)
    }

    override fun setDefaultConfig() {
        setConfig(0f, 0f, 3f, 0.1f)
    }
}
