/*
 * Pixelize transition drawer over pixelize.glsl; by default squaresMin is the integer pair (20,
 * 20) and steps is the Int 50.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class PixelizeDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "pixelize.glsl",
            arrayOf("squaresMin", "steps")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // squaresMin uses the two-int setter, so both values are sent as integers, not floats.
        shader?.setParamsI("squaresMin", 20, 20)
        shader?.setParam("steps", 50)
    }
}
