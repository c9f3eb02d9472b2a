/*
 * Luminance-melt transition drawer over luminance_melt.glsl with direction, l_threshold and above
 * uniforms; the defaults are direction true, l_threshold 0.8 and above false.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LuminanceMeltDrawer : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "luminance_melt.glsl",
            arrayOf("direction", "l_threshold", "above")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        // direction and above are passed as Booleans, so a Boolean overload of setParam takes
        // them, unlike the Float l_threshold.
        shader?.setParam("direction", true)
        shader?.setParam("l_threshold", 0.8f)
        shader?.setParam("above", false)
    }
}
