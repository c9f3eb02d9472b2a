/*
 * Directional wipe transition drawer over directionalwipe.glsl with direction and smoothness
 * uniforms; the default configuration sets direction to (1, -1) and smoothness to 0.5.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class DirectionalWipeDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "directionalwipe.glsl",
            arrayOf("direction", "smoothness")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // direction is written as two floats, x = 1 and y = -1.
        shader?.setParams("direction", 1f, -1f)
        shader?.setParam("smoothness", 0.5f)
    }
}
