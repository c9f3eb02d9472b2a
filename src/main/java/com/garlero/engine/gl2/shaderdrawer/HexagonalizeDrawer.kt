/*
 * Hexagonalize transition drawer over hexagonalize.glsl with steps and horizontalHexagons
 * uniforms, which default to 50 and 17.5.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class HexagonalizeDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "hexagonalize.glsl",
            arrayOf("steps", "horizontalHexagons")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // steps is passed as the Int 50, so an integer overload of setParam takes it, while
        // horizontalHexagons is a Float.
        shader?.setParam("steps", 50)
        shader?.setParam("horizontalHexagons", 17.5f)
    }
}
