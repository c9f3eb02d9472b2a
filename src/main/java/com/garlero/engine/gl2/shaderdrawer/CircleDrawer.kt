/*
 * Circle transition drawer: loads circle.glsl with one uniform, startingAngle, and by default sets
 * it to 90.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class CircleDrawer : AbstractTransDrawer() {
    /**
     * Null until getTransitionShader runs; the safe calls make parameter writes before then a
     * no-op.
     */
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "circle.glsl",
            arrayOf("startingAngle")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("startingAngle", 90f)
    }
}
