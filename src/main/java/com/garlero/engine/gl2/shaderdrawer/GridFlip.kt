/*
 * Grid-flip transition drawer over gridflip.glsl that registers five uniform names; its default
 * configuration writes size, dividerWidth and randomness.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class GridFlip : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "gridflip.glsl",
            arrayOf("size", "pause", "dividerWidth", "bgcolor", "randomness")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // size goes through the integer variant as two ints, a 5 by 5 pair, while dividerWidth and
        // randomness are written as floats.
        shader?.setParamsI("size", 5, 5)
        shader?.setParam("dividerWidth", 0.1f)
        shader?.setParam("randomness", 0.05f)
    }
}
