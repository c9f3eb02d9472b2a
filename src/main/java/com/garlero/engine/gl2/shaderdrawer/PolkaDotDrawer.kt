/*
 * Polka-dot curtain transition drawer over PolkaDotsCurtain.glsl that registers dots and center;
 * setDots writes the dot count as a Float.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class PolkaDotDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "PolkaDotsCurtain.glsl",
            arrayOf("dots", "center")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    fun setDots(count: Float) {
        // The program must be current before the write, so glUseProgram comes first; while shader
        // is still null, the call does nothing.
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("dots", count)
    }
}
