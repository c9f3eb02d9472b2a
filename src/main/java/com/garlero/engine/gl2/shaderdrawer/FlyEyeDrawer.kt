/*
 * Fly-eye transition drawer over flyeye.glsl with the uniforms size, zoom and colorSeparation; the
 * defaults set them to 0.04, 50 and 0.3.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class FlyEyeDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "flyeye.glsl",
            arrayOf("size", "zoom", "colorSeparation")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        // The uniform writes go to the program in use, so this drawer's program is made current
        // before all three writes.
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("size", 0.04f)
        shader?.setParam("zoom", 50f)
        shader?.setParam("colorSeparation", 0.3f)
    }
}
