/*
 * Directional warp transition drawer over directionalwarp.glsl; its one uniform, direction, is set
 * only through setDirection as an x and y pair.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class DirectionalWarpDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "directionalwarp.glsl",
            arrayOf("direction")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    fun setDirection(x: Float, y: Float) {
        // The program is made current before the write; while shader is still null, the call does
        // nothing.
        GLES20.glUseProgram(mProgramId)
        shader?.setParams("direction", x, y)
    }
}
